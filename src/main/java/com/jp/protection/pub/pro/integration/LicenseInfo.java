package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.LicenseBaseImpl;

/**
 * The values of a licence asked from a licensing facade.
 */
public class LicenseInfo extends LicenseBaseImpl {
	public static final long serialVersionUID = 1L;
}
