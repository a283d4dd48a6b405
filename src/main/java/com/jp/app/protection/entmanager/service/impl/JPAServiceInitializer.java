/*
 * Opens the persistence unit and registers the EntityManager and every service in the parent
 * BeanContextServices. initialize needs the initializer to already be a child of such a context,
 * since it casts getBeanContext. When the APP_USER table is missing, the unit is closed, the
 * schema and load script are generated, and a new factory is opened. Every service provider builds
 * its service on the one registered EntityManager. isReady and close act on that manager and its
 * factory.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.service.AccountPermissionService;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseInformationService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductEmailService;
import com.jp.app.protection.entmanager.service.ProductImportService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.ServiceInitializer;
import com.jp.app.protection.entmanager.service.ServiceStatusCheck;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.service.UserService;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

/**
 * Opens the persistence unit on the chosen database (javax.persistence.jdbc.url, .user, .password; a new database
 * gets the schema and the initial administrator) and registers the EntityManager and every service in the
 * BeanContextServices this initializer is a child of (a {@link Context}).
 */
public class JPAServiceInitializer extends BeanContextChildSupport implements ServiceInitializer, ServiceStatusCheck {

    public static final String PERSISTENCE_UNIT = "entmanager";

    /**
     * Passed unchanged to every factory. Schema generation uses a copy, so the create keys never
     * reach the factory that is kept.
     */
    protected final Map properties;

    protected EntityManagerFactory factory;

    protected EntityManager entityManager;

    public JPAServiceInitializer(Map properties) {
        this.properties = properties;
    }

    public void initialize() {
        BeanContextServices bcs = (BeanContextServices) getBeanContext();
        factory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, properties);
        entityManager = factory.createEntityManager();
        if (isNewDatabase()) {
            // The first factory and manager are closed and replaced, because the ones opened after
            // generation are kept in the fields.
            close();
            Map create = new HashMap(properties);
            // Standard JPA schema-generation keys: create the tables, then run the SQL script from
            // the classpath.
            create.put("javax.persistence.schema-generation.database.action", "create");
            create.put("javax.persistence.sql-load-script-source", "META-INF/data.sql");
            Persistence.generateSchema(PERSISTENCE_UNIT, create);
            factory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, properties);
            entityManager = factory.createEntityManager();
        }
        // Registered before the services, because each EntityManagerServiceProvider asks the
        // context for EntityManager whenever it builds a service.
        bcs.addService(EntityManager.class, new ObjectServiceProvider(entityManager));
        // Pairs of service interface and implementation. Each request gets a new implementation
        // instance, but all instances share the single EntityManager.
        Class[][] services = {{CustomerService.class, CustomerServiceJPAImpl.class},
                {ProductService.class, ProductServiceJPAImpl.class},
                {ProductEditionService.class, ProductEditionServiceJPAImpl.class},
                {LicenseService.class, LicenseServiceJPAImpl.class},
                {LicenseActionService.class, LicenseActionServiceJPAImpl.class},
                {AccountService.class, AccountServiceJPAImpl.class},
                {AccountPermissionService.class, AccountPermissionServiceJPAImpl.class},
                {ProductEmailService.class, ProductEmailServiceJPAImpl.class},
                {UserService.class, UserServiceJPAImpl.class},
                {ProductImportService.class, ProductImportServiceJPAImpl.class},
                {StoredLicenseStore.class, StoredLicenseStoreJPAImpl.class},
                {ToggleableService.class, ToggleableServiceJPAImpl.class},
                {AuthenticationService.class, AuthenticationServiceJPAImpl.class},
                {LicenseInformationService.class, LicenseInformationServiceImpl.class}};
        for (int i = 0; i < services.length; i++) {
            bcs.addService(services[i][0], new AbstractEntityManagerService.EntityManagerServiceProvider(services[i][1]));
        }
        bcs.addService(ConfigPropertiesService.class, new AppPropertiesServiceJPAImpl.AppPropertiesJPAServiceProvider());
    }

    protected boolean isNewDatabase() {
        // The check runs in a transaction that the finally block always rolls back. It writes
        // nothing and leaves no transaction active for the services' begin().
        entityManager.getTransaction().begin();
        try {
            // True when no table named APP_USER is reported; a SQLException is rethrown as
            // PersistenceException.
            return !entityManager.unwrap(Connection.class).getMetaData().getTables(null, null, "APP_USER", null).next();
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            entityManager.getTransaction().rollback();
        }
    }

    public boolean isReady() {
        // False before initialize and after close.
        return entityManager != null && entityManager.isOpen();
    }

    public void close() {
        // Without a factory, initialize never ran, so there is nothing to close.
        if (factory != null) {
            entityManager.close();
            factory.close();
        }
    }

    /**
     * The application's service context. A provider may ask it for the service its own builds on with itself as
     * the child and no revoked-listener (as the JDK's BeanContextServicesSupport would refuse): it is served
     * straight from the registered provider.
     */
    public static class Context extends BeanContextServicesSupport {

        private static final long serialVersionUID = 1L;

        /**
         * A copy of each registered provider, so that Context can answer its own requests without
         * going through the parent class.
         */
        protected final transient Map providers = new HashMap();

        public boolean addService(Class serviceClass, BeanContextServiceProvider provider) {
            // The entry is replaced even when super refuses a service class that is already
            // registered.
            providers.put(serviceClass, provider);
            return super.addService(serviceClass, provider);
        }

        public Object getService(BeanContextChild child, Object requestor, Class serviceClass, Object serviceSelector,
                BeanContextServiceRevokedListener bcsrl) throws TooManyListenersException {
            // An EntityManagerServiceProvider passes the context itself as the child, with a null
            // listener. Such calls go straight to the stored provider, or return null for an
            // unknown class.
            if (child == this) {
                BeanContextServiceProvider provider = (BeanContextServiceProvider) providers.get(serviceClass);
                return provider == null ? null : provider.getService(this, requestor, serviceClass, serviceSelector);
            }
            // Every other child goes through the standard lookup.
            return super.getService(child, requestor, serviceClass, serviceSelector, bcsrl);
        }
    }

    /**
     * Serves one object: the EntityManager, and after the login the current User and its PermissionCollection.
     */
    public static class ObjectServiceProvider implements BeanContextServiceProvider {

        /**
         * The same object is returned for every request; releasing it does nothing.
         */
        protected final Object service;

        public ObjectServiceProvider(Object service) {
            this.service = service;
        }

        public Object getService(BeanContextServices bcs, Object requestor, Class serviceClass, Object serviceSelector) {
            return service;
        }

        public void releaseService(BeanContextServices bcs, Object requestor, Object service) {
        }

        public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) {
            return Collections.EMPTY_LIST.iterator();
        }
    }
}
