package com.jp.protection.pub;

/**
 * The acceptance of a product that shows no licence agreement.
 */
public class DefaultLicenseAcceptance implements LicenseAcceptance {
	public boolean acceptLicense(License license) {
		return true;
	}
}
