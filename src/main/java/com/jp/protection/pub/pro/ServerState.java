package com.jp.protection.pub.pro;

/**
 * What the licensing wizard tells the server of this host.
 */
public interface ServerState {
	String getSerialNumber();

	String getExtraParams();

	String getLicenseType();

	String getSystemData();
}
