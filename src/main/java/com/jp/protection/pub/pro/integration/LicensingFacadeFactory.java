/*
 * Declares what a licensing facade offers: obtaining a licence named in one of three ways,
 * activating or deactivating a user's licence key, and reporting its version. Every operation
 * except the version answers with a LicensingFacadeResult carrying a result code, a message and
 * possibly licence bytes.
 */
package com.jp.protection.pub.pro.integration;

import dev.model.Customer;

import java.util.Map;

/**
 * The operations of a licensing facade.
 */
public interface LicensingFacadeFactory {

	LicensingFacadeResult getLicense(LicenseDescr licenseDescr, Customer customer, String password, String productID,
			Map extraParams);

	LicensingFacadeResult getLicense(String activationKey, Customer customer, String password, String productID,
			Map extraParams);

	LicensingFacadeResult getLicense(LicenseInfo licenseInfo, Customer customer, String password, String productID,
			Map extraParams);

	LicensingFacadeResult activateLicense(byte[] userLicenseKey, Customer customer, String userID, String password,
			String productID, Map extraParams);

	LicensingFacadeResult deactivateLicense(byte[] userLicenseKey, String userID, String password, String productID,
			Map extraParams);

	String getVersion();
}
