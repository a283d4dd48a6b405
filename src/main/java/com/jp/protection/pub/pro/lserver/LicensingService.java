package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * The operations of a Licensing Server session: get a licence, lock a floating licence (check whether one is
 * free, lock, confirm the lock, unlock) and check a licence out for offline use.
 */
public interface LicensingService {
	LicensingServiceResult.LicenseResult getLicense(LicenseData.Request licenseRequest, Map requestProperties);

	LicensingServiceResult lockLicense(LicenseData.Request licenseRequest, Map requestProperties);

	LicensingServiceResult canLockLicense(LicenseData.Request licenseRequest, Map requestProperties);

	LicensingServiceResult confirmLicenseLock(String licenseLockNumber, Map requestProperties);

	LicensingServiceResult unlockLicense(String licenseLockNumber, Map requestProperties);

	/** @return how long (ms) the server keeps a lock */
	long getTimeout();

	LicensingServiceResult.CheckoutResult checkoutLicense(String licenseNumber, Map requestProperties);
}
