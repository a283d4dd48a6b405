package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * The result of a Licensing Server operation.
 */
public class LicensingServiceResultImpl implements LicensingServiceResult {
	public static final long serialVersionUID = 1L;

	/* Flow flag read by the licence data loops; it stays 0. */
	public static int flowFlag;

	protected int fStatus;
	protected String fMessage;
	protected String fLockNumber;
	protected Map fProperties;

	public LicensingServiceResultImpl(int status, String message) {
		fStatus = status;
		fMessage = message;
	}

	public int getStatus() {
		return fStatus;
	}

	public String getMessage() {
		return fMessage;
	}

	public String getLockNumber() {
		return fLockNumber;
	}

	public Map getProperties() {
		return fProperties;
	}
}
