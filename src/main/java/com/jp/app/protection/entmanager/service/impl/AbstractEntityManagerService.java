package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.service.GenericService;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterHelper;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.ArrayList;
import java.util.Collections;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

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
    protected static List applyFilter(final List rows, GridFilter filter, String prefix) {
        if (filter == null || rows.isEmpty()) {
            return rows;
        }
        final String[] paths = new String[GRID_COLUMNS.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = GRID_COLUMNS[i].equals("id") ? "id"
                    : GRID_COLUMNS[i].startsWith(prefix) ? GRID_COLUMNS[i].substring(prefix.length()) : null;
        }
        GridFilter ownFilter = (GridFilter) filter.clone();
        for (Iterator it = ownFilter.getConditions().iterator(); it.hasNext();) {
            int column = ((FilterCondition) it.next()).getColumnModelIndex();
            if (column < 0 || column >= paths.length || paths[column] == null) {
                it.remove();
            }
        }
        final Class rowClass = rows.get(0).getClass();
        TableModel model = new AbstractTableModel() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return paths.length;
            }

            public Class getColumnClass(int column) {
                Class type = rowClass;
                for (String name : paths[column].split("\\.")) {
                    type = getter(type, name).getReturnType();
                }
                return type;
            }

            public Object getValueAt(int row, int column) {
                Object bean = rows.get(row);
                for (String name : paths[column].split("\\.")) {
                    try {
                        bean = bean == null ? null : getter(bean.getClass(), name).invoke(bean);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(paths[column], e);
                    }
                }
                return bean;
            }
        };
        GridFilterHelper helper = new GridFilterHelper();
        List result = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            if (helper.accept(ownFilter, model, i)) {
                result.add(rows.get(i));
            }
        }
        return result;
    }

    protected static Method getter(Class type, String property) {
        try {
            return type.getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(property, e);
        }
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
