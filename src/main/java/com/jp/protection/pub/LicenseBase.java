/*
 * Read-only identifying fields of a licence. License extends this interface and adds the text,
 * features, properties, limits and check state.
 */
package com.jp.protection.pub;

import java.util.Date;

/**
 * The base values of a licence.
 */
public interface LicenseBase {
	String getLicenseNumber();
	int getLicenseType();
	int getLicenseOptions();
	Date getLicenseIssueDate();
	Date getLicenseExpireDate();
	int getNumberCopies();
	int getGracePeriod();
	String getProduct();
	String getProductEdition();
	int getProductMajorVersion();
	int getProductMinorVersion();
	int getUserLicensingModel();
}
