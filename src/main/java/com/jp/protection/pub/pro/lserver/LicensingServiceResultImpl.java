package com.jp.protection.pub.pro.lserver;

/**
 * The result of a Licensing Server operation.
 */
public class LicensingServiceResultImpl {
	/* Flow flag read by the licence data loops; it stays 0. */
	public static int flowFlag;
}
