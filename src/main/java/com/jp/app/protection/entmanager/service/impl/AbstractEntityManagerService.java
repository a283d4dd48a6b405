package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.service.GenericService;
import com.jp.comp.grid.filter.BooleanComparator;
import com.jp.comp.grid.filter.DateComparator;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.NumberComparator;
import com.jp.comp.grid.filter.StringComparator;
import com.jp.comp.grid.filter.TypedComparator;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * Base of the JPA services. All services of one application share one EntityManager (itself a BeanContext
 * service); its transaction is the unit of work that ToggleableService commits (enable) or rolls back (disable).
 * Every write joins that transaction.
 */
public abstract class AbstractEntityManagerService implements GenericService {

    public static boolean singlePass;

    /**
     * Property paths of the grid columns, by column model index, as seen from a license action row. A license row
     * uses the "license." paths and "id", a customer row the "customer." paths and "id".
     */
    public static final String[] GRID_COLUMNS = {"id", "customer.lastName", "customer.firstName", "customer.company",
            "customer.email", "customer.title", "customer.phone", "customer.address", "customer.city",
            "customer.state", "customer.zip", "customer.country", "customer.contactMe",
            "license.product.description", "license.edition.description", "license.licenseType",
            "license.licenseNumber", "license.productMajorVersion", "license.userLicenseModel", "actionStatus",
            "actionType", "actionResult", "timeStamp", "failReason", "activationKey", "deactivationKey",
            "customer.emailDomain", "license.issueDate", "hostName", "license.expireDate", "ipAddress",
            "license.expireGracePeriod", "license.usageLimit", "license.usageGracePeriod", "options"};

    protected EntityManager entityManager;

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /** Joins the unit of work. */
    protected void begin() {
        EntityTransaction t = entityManager.getTransaction();
        if (!t.isActive()) {
            t.begin();
        }
    }

    protected Object getIdentifier(Object object) {
        return entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(object);
    }

    public void persist(Object object) {
        begin();
        entityManager.persist(object);
    }

    /** Registers a new object in the unit of work, or gives the managed copy of a stored one. */
    public Object load(Object object) {
        if (object == null || entityManager.contains(object)) {
            return object;
        }
        Object id = getIdentifier(object);
        return id == null ? create(object) : update(object, id);
    }

    public Object create(Object object) {
        persist(object);
        return object;
    }

    /** The working copy of a stored object in the unit of work. */
    public Object update(Object object, Object id) {
        begin();
        return entityManager.find(object.getClass(), id);
    }

    public void save(Object object) {
        if (getIdentifier(object) == null) {
            persist(object);
        } else {
            begin();
            entityManager.merge(object);
        }
    }

    public void remove(Object object) {
        begin();
        entityManager.remove(entityManager.contains(object) ? object : entityManager.merge(object));
    }

    protected List list(String jpql, Object... parameters) {
        javax.persistence.Query query = entityManager.createQuery(jpql);
        for (int i = 0; i < parameters.length; i += 2) {
            query.setParameter((String) parameters[i], parameters[i + 1]);
        }
        return new ArrayList(query.getResultList());
    }

    protected List named(String queryName, Object... parameters) {
        javax.persistence.Query query = entityManager.createNamedQuery(queryName);
        for (int i = 0; i < parameters.length; i += 2) {
            query.setParameter((String) parameters[i], parameters[i + 1]);
        }
        return new ArrayList(query.getResultList());
    }

    protected static Object first(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Keeps the rows that pass the grid filter. Each condition names a column of GRID_COLUMNS; the prefix turns the
     * column's path into one on the row ("" for license actions, "license." for licenses, "customer." for
     * customers). Conditions on columns the row does not have are left out.
     */
    protected static List applyFilter(List rows, GridFilter filter, String prefix) {
        if (filter == null || filter.getConditions().isEmpty()) {
            return rows;
        }
        List conditions = new ArrayList();
        List paths = new ArrayList();
        for (Iterator it = filter.getConditions().iterator(); it.hasNext();) {
            FilterCondition condition = (FilterCondition) it.next();
            int column = condition.getColumnModelIndex();
            String path = column >= 0 && column < GRID_COLUMNS.length ? GRID_COLUMNS[column] : null;
            if (path != null && !path.equals("id")) {
                path = path.startsWith(prefix) ? path.substring(prefix.length()) : null;
            }
            if (path != null) {
                conditions.add(condition);
                paths.add(path);
            }
        }
        if (conditions.isEmpty()) {
            return rows;
        }
        List result = new ArrayList();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            Object row = it.next();
            boolean passed = filter.isMatchAll();
            for (int i = 0; i < conditions.size(); i++) {
                FilterCondition condition = (FilterCondition) conditions.get(i);
                Object value = propertyValue(row, (String) paths.get(i));
                TypedComparator comparator = value instanceof Number ? new NumberComparator()
                        : value instanceof Date ? new DateComparator()
                        : value instanceof Boolean ? new BooleanComparator() : new StringComparator();
                if (comparator.compare(value, condition.getValue(), condition.getOperator()) != filter.isMatchAll()) {
                    passed = !filter.isMatchAll();
                    break;
                }
            }
            if (passed) {
                result.add(row);
            }
        }
        return result;
    }

    /** The value of a dotted property path ("license.product.description"); null when a step is null. */
    protected static Object propertyValue(Object bean, String path) {
        for (String name : path.split("\\.")) {
            if (bean == null) {
                return null;
            }
            try {
                bean = bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1))
                        .invoke(bean);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(path, e);
            }
        }
        return bean;
    }

    /**
     * Builds a fresh service of the given class for each request and hands it the context's EntityManager.
     */
    public static class EntityManagerServiceProvider implements BeanContextServiceProvider {

        protected final Class serviceClass;

        public EntityManagerServiceProvider(Class serviceClass) {
            this.serviceClass = serviceClass;
        }

        public Object getService(BeanContextServices bcs, Object requestor, Class serviceClass, Object serviceSelector) {
            try {
                Object service = this.serviceClass.getDeclaredConstructor().newInstance();
                this.serviceClass.getMethod("setEntityManager", EntityManager.class).invoke(service,
                        bcs.getService(bcs, service, EntityManager.class, requestor, null));
                return service;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void releaseService(BeanContextServices bcs, Object requestor, Object service) {
        }

        public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) {
            return Collections.EMPTY_LIST.iterator();
        }
    }
}
