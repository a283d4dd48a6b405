package com.jp.protection.pub;

/**
 * Receives the events of the licence engine; each method does nothing here.
 */
public class LicenseListener {
	/** The check gave the licence a new state (2 valid, 1 invalid, 3 to 7 refused). */
	public void licenseStateChanged(LicenseManager manager, License license, int state) {
	}

	/** No licence could be read; the reason says why (missing, unsigned, altered, other product). */
	public void licenseMissing(LicenseManager manager, String reason) {
	}

	public void licenseStarted(LicenseManager manager, License license, int count) {
	}

	public void licenseExpiring(LicenseManager manager, License license, int days) {
	}

	public void licenseLocked(LicenseManager manager, License license, int value) {
	}

	public void licenseStartedWith(LicenseManager manager, License license, String key) {
	}

	public void licenseExpiringWith(LicenseManager manager, License license, String key) {
	}

	public void licenseLockedWith(LicenseManager manager, License license, String key) {
	}

	public void usageLimited(LicenseManager manager, License license, int left) {
	}

	/** The activation key of the licence does not match. */
	public void licenseChecked(LicenseManager manager, License license) {
	}

	/** The licence needs an activation it does not have. */
	public void licenseFailed(LicenseManager manager, License license) {
	}

	public void activationPending(LicenseManager manager, License license, int daysLeft) {
	}

	public void featureChecked(LicenseManager manager, License license, String feature, boolean on) {
	}
}
