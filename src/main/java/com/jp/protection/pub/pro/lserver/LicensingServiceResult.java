package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * The result of a Licensing Server operation. Status 1: granted; 2: refused; 3: no licence is free;
 * -1: the server could not be reached ({@link LicensingServiceResultImpl#getStatusName}).
 */
public interface LicensingServiceResult extends Serializable {
	int getStatus();

	String getMessage();

	String getLockNumber();

	/** @return further values of the result (e.g. the uses and the usage limit), or null */
	Map getProperties();

	/** The result of a licence request: the licence granted. */
	interface LicenseResult extends LicensingServiceResult {
		/** @return the licence granted, or null */
		LicenseData.Response getLicense();
	}

	/** The result of a checkout: until when the licence may be used offline, and by whom. */
	interface CheckoutResult extends LicensingServiceResult {
		Date getExpiryDate();

		String getCustomerId();
	}
}
