/*
 * Declares storage of raw byte data keyed by a license or by a license action. Each kind is read
 * back as a StoredLicense and has its own presence check.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.StoredLicense;

public interface StoredLicenseStore {
    StoredLicense getStoredLicense(License license);
    StoredLicense getStoredAction(LicenseAction action);
    void storeLicense( License license, byte[] data);
    void storeAction( LicenseAction action, byte[] data);
    boolean hasStoredLicense( License license);
    boolean hasStoredAction( LicenseAction action);
}
