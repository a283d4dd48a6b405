package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.service.ToggleableService;

import javax.persistence.EntityTransaction;

/**
 * The unit of work over the shared EntityManager: enable commits it, disable rolls it back, processWith gives the
 * working copy of an entity in it.
 */
public class ToggleableServiceJPAImpl extends AbstractEntityManagerService implements ToggleableService {

    public void enable() {
        begin();
        entityManager.getTransaction().commit();
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            enable();
        } else {
            disable();
        }
    }

    public void disable() {
        EntityTransaction t = entityManager.getTransaction();
        if (t.isActive()) {
            t.rollback();
        }
        entityManager.clear();
    }

    public void setDisabledFlag(boolean disabled) {
        setEnabled(!disabled);
    }

    public Object process(Object entity) {
        return entity == null ? null : processWith(entity, getIdentifier(entity));
    }

    public Object processWith(Object entity, Object id) {
        return entity == null || id == null ? entity : update(entity, id);
    }
}
