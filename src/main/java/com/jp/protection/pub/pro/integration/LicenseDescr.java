/*
 * Plain serializable bean naming the licence wanted from a licensing facade; each field has one
 * setter and one getter that store and return it unchecked, so a fresh instance holds null strings
 * and zero numbers until set.
 */
package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * Names the licence asked from a licensing facade: product, edition, version and licence type.
 */
public class LicenseDescr implements Serializable {
	/**
	 * Declared explicitly so Java serialization compares this fixed value instead of one computed
	 * from the class shape.
	 */
	public static final long serialVersionUID = 1L;

	protected int fLicenseType;
	protected String fProduct;
	protected String fProductEdition;
	protected int fProductMajorVersion;
	protected int fProductMinorVersion;

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int licenseType) {
		fLicenseType = licenseType;
	}

	public String getProduct() {
		return fProduct;
	}

	public void setProduct(String product) {
		fProduct = product;
	}

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String productEdition) {
		fProductEdition = productEdition;
	}

	public int getProductMajorVersion() {
		return fProductMajorVersion;
	}

	public void setProductMajorVersion(int productMajorVersion) {
		fProductMajorVersion = productMajorVersion;
	}

	public int getProductMinorVersion() {
		return fProductMinorVersion;
	}

	public void setProductMinorVersion(int productMinorVersion) {
		fProductMinorVersion = productMinorVersion;
	}
}
