/*
 * Performs the GenericService writes on a TopLink Session. Each write acquires its own unit of
 * work and commits it at once, instead of joining a shared transaction. create and save both go
 * through load, and update returns the object unchanged. setSession must be called before any
 * other method.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.service.GenericService;

import oracle.toplink.sessions.Session;
import oracle.toplink.sessions.UnitOfWork;

/**
 * Base of the native-TopLink services (the JPA ones, on AbstractEntityManagerService, are the ones the program uses).
 */
public abstract class AbstractSessionService implements GenericService {

    protected Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * The object is always registered as new, whether or not it is already stored.
     */
    public Object load(Object object) {
        UnitOfWork uow = session.acquireUnitOfWork();
        Object registered = uow.registerNewObject(object);
        uow.commit();
        return registered;
    }

    public Object create(Object object) {
        return load(object);
    }

    public Object update(Object object, Object id) {
        return object;
    }

    public void save(Object object) {
        load(object);
    }

    public void remove(Object object) {
        UnitOfWork uow = session.acquireUnitOfWork();
        uow.deleteObject(object);
        uow.commit();
    }
}
