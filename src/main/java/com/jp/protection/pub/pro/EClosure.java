package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseManager;

/**
 * Keeps the guard's pending state: an activation is pending while the licence runs in its activation grace,
 * until an activation starts it.
 */
class EClosure extends LicenseListener {
	protected LicenseGuard guard;

	EClosure(LicenseGuard guard) {
		this.guard = guard;
	}

	@Override
	public void activationPending(LicenseManager manager, License license, int daysLeft) {
		guard.setPending(true);
	}

	@Override
	public void licenseStarted(LicenseManager manager, License license, int count) {
		guard.setPending(false);
	}
}
