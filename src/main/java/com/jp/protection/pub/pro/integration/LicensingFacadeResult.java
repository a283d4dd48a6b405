/*
 * Extends the base facade answer with the licence file bytes, which may be null; only the
 * four-argument constructor replaces the base's delivery type, which otherwise stays at its
 * default of 1.
 */
package com.jp.protection.pub.pro.integration;

/**
 * A licensing facade's answer that may carry the licence file.
 */
public class LicensingFacadeResult extends LicensingFacadeResultBase {
	public static final long serialVersionUID = 1L;

	protected byte[] fLicenseBytes;

	public LicensingFacadeResult(int result, byte[] licenseBytes, String message) {
		super(result, message);
		fLicenseBytes = licenseBytes;
	}

	public LicensingFacadeResult(int result, byte[] licenseBytes, String message, int deliveryType) {
		this(result, licenseBytes, message);
		fDeliveryType = deliveryType;
	}

	public byte[] getLicenseBytes() {
		return fLicenseBytes;
	}
}
