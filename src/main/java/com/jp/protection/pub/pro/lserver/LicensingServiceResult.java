package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of a Licensing Server operation.
 */
public interface LicensingServiceResult extends Serializable {
	int getStatus();

	String getMessage();

	String getLockNumber();

	/** @return further values of the result (e.g. the uses and the usage limit), or null */
	Map getProperties();
}
