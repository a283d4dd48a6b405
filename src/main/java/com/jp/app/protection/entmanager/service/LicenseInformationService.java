/*
 * Declares access to the LicenseInformation entity alongside the generic persistence operations.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.LicenseInformation;

public interface LicenseInformationService extends GenericService {
    LicenseInformation getLicenseInformation();
}
