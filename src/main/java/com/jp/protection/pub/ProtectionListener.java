package com.jp.protection.pub;

/**
 * Tells the protected application the result of a licence check.
 */
public interface ProtectionListener {
	void licenseChecked(License license, boolean valid);
}
