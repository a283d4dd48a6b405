package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;
import java.util.Date;

/**
 * The licence values exchanged with a Licensing Server.
 */
public interface LicenseData extends Serializable, Cloneable {
	int getLicenseType();
	String getLicenseNumber();
	int getNumberCopies();
	String getProduct();
	String getProductEdition();
	int getProductMajorVersion();
	int getProductMinorVersion();
	int getUserLicensingModel();
	int getLicenseOptions();
	Date getLicenseIssueDate();
	String getLicenseExpireInfo();
	int getCPULimit();
	long getMemoryLimit();
	int getLockPeriod();
	int getCheckoutPeriod();
	int getUsageLimit();

	/** A request sent to the server. */
	interface Request extends LicenseData {
		String getRequestType();
	}

	/** A response of the server, with the licence it grants. */
	interface Response extends LicenseData {
		byte[] getLicenseBytes();
	}
}
