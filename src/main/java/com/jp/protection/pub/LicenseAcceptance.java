package com.jp.protection.pub;

/**
 * Asks the user to accept the licence agreement.
 */
public interface LicenseAcceptance {
	boolean acceptLicense(License license);
}
