/*
 * Holds what a Licensing Server operation returned: a status code, an optional message, a lock
 * number and a map of extra values. Two nested subclasses add the granted licence or the checkout
 * expiry date and customer id. The constructors here set only the status and message, so the lock
 * number and properties stay null unless a subclass or code in this package fills the protected
 * fields. getStatusName turns a code into the text used by toString.
 */
package com.jp.protection.pub.pro.lserver;

import java.util.Date;
import java.util.Map;

/**
 * The result of a Licensing Server operation.
 */
public class LicensingServiceResultImpl implements LicensingServiceResult {
	public static final long serialVersionUID = 1L;

	/* Flow flag read by the licence data loops; it stays 0. */
	public static int flowFlag;

	/**
	 * Indexed by status + 1, so the order follows codes -1 to 3: UNREACHABLE, UNKNOWN (0),
	 * GRANTED, REFUSED, UNAVAILABLE.
	 */
	private static final String[] STATUS_NAMES = { "UNREACHABLE", "UNKNOWN", "GRANTED", "REFUSED", "UNAVAILABLE" };

	protected int fStatus;
	protected String fMessage;
	protected String fLockNumber;
	protected Map fProperties;

	public LicensingServiceResultImpl(int status, String message) {
		fStatus = status;
		fMessage = message;
	}

	/** @return the name of a status: GRANTED (1), REFUSED (2), UNAVAILABLE (3), UNREACHABLE (-1) */
	public static String getStatusName(int status) {
		// Only codes -1 to 3 get a name; status 2 reads index 3, "REFUSED", while 4 or -2 come
		// back as their digits, "4" or "-2".
		return status >= -1 && status < STATUS_NAMES.length - 1 ? STATUS_NAMES[status + 1] : String.valueOf(status);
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

	public String toString() {
		// Gives "GRANTED: text", or just "GRANTED" when there is no message.
		return getStatusName(fStatus) + (fMessage != null ? ": " + fMessage : "");
	}

	public static class LicenseResultImpl extends LicensingServiceResultImpl implements LicenseResult {
		public static final long serialVersionUID = 1L;

		protected LicenseData.Response fLicense;

		public LicenseResultImpl(int status, String message, LicenseData.Response license) {
			super(status, message);
			fLicense = license;
		}

		public LicenseData.Response getLicense() {
			return fLicense;
		}
	}

	public static class CheckoutResultImpl extends LicensingServiceResultImpl implements CheckoutResult {
		public static final long serialVersionUID = 1L;

		protected Date fExpiryDate;
		protected String fCustomerId;

		public CheckoutResultImpl(int status, String message, Date expiryDate, String customerId) {
			super(status, message);
			fExpiryDate = expiryDate;
			fCustomerId = customerId;
		}

		public Date getExpiryDate() {
			return fExpiryDate;
		}

		public String getCustomerId() {
			return fCustomerId;
		}
	}
}
