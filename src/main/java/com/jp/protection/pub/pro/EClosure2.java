/*
 * Message listener that writes each received message to standard error when built verbose or when
 * LicenseGuard's static debugMode is set, and drops the message otherwise.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.MessageListener;

/**
 * Prints the guard's messages when verbose.
 */
class EClosure2 implements MessageListener {
	protected LicenseGuard guard;
	protected boolean verbose;

	EClosure2(LicenseGuard guard, boolean verbose) {
		this.guard = guard;
		this.verbose = verbose;
	}

	public void messageReceived(LicenseManager manager, String message) {
		if (verbose || LicenseGuard.debugMode)
			System.err.println(message);
	}
}
