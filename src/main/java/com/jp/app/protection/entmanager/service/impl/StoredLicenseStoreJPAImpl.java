/*
 * Lookups and stores share latest: each get picks the highest revision among the named query's
 * rows, and each store writes a new row numbered one above it, so earlier revisions stay in the
 * table. storeLicense leaves the action null, so licence rows and action rows are kept apart only
 * by the query each getter uses.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.StoredLicense;
import com.jp.app.protection.entmanager.entity.impl.StoredLicenseJPAImpl;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

/**
 * License files kept in the database, by license or by license action; each store adds a revision with the
 * SHA-1 digest of the bytes. A store outside a unit of work is committed at once.
 */
public class StoredLicenseStoreJPAImpl extends AbstractEntityManagerService implements StoredLicenseStore {

    public StoredLicense getStoredLicense(License license) {
        return latest(named("StoredLicense.findByLicense", "license", license));
    }

    public StoredLicense getStoredAction(LicenseAction action) {
        return latest(named("StoredLicense.findByLicenseAction", "licenseAction", action));
    }

    public void storeLicense(License license, byte[] data) {
        store(license, null, getStoredLicense(license), data);
    }

    public void storeAction(LicenseAction action, byte[] data) {
        store(action.getLicense(), action, getStoredAction(action), data);
    }

    public boolean hasStoredLicense(License license) {
        return getStoredLicense(license) != null;
    }

    public boolean hasStoredAction(LicenseAction action) {
        return getStoredAction(action) != null;
    }

    /**
     * A linear scan, so the query's row order does not matter; ties keep the earlier row and an
     * empty list gives null. Example: revisions 2, 5, 3 give the row with 5.
     */
    protected static StoredLicense latest(List stored) {
        StoredLicense latest = null;
        for (int i = 0; i < stored.size(); i++) {
            StoredLicense s = (StoredLicense) stored.get(i);
            if (latest == null || s.getRevisionNumber() > latest.getRevisionNumber()) {
                latest = s;
            }
        }
        return latest;
    }

    protected void store(License license, LicenseAction action, StoredLicense previous, byte[] data) {
        StoredLicense stored = new StoredLicenseJPAImpl();
        stored.setLicense(license);
        stored.setLicenseAction(action);
        stored.setLicenseBytes(data);
        try {
            // A missing SHA-1 provider is rethrown unchecked; a null data array throws
            // NullPointerException here.
            stored.setDigest(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        stored.setModificationDate(new Date());
        // Example: a previous revision 4 gives 5; no previous row gives 1.
        stored.setRevisionNumber(previous == null ? 1 : previous.getRevisionNumber() + 1);
        // Read before persist, so own is true only when no transaction was open beforehand; only
        // then does this call commit, and an open transaction is left to its caller.
        boolean own = !entityManager.getTransaction().isActive();
        persist(stored);
        if (own) {
            entityManager.getTransaction().commit();
        }
    }
}
