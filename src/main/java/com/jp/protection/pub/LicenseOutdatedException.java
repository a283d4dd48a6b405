/*
 * Defines an unchecked exception for an outdated license, so callers need not declare it; each
 * constructor passes its message and cause straight to RuntimeException.
 */
package com.jp.protection.pub;

/**
 * An exception indicating that a license is outdated.
 * 
 */
public class LicenseOutdatedException extends RuntimeException {

	public LicenseOutdatedException() {
	}

	public LicenseOutdatedException(String message) {
		super(message);
	}

	public LicenseOutdatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenseOutdatedException(Throwable cause) {
		super(cause);
	}

	static final long serialVersionUID = -7107840553010369680L;

}
