package com.jp.protection.priv;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.LicenseImpl;

/**
 * Makes the licences the vendor issues for its products.
 */
public class LicenseFactory {

	/**
	 * @param editionId
	 *            the product edition, or null
	 * @param licenseType
	 *            the licence type (1 or 2 commercial, 3 evaluation)
	 * @return a licence of the product's current major version, issued today; the caller sets its number,
	 *         expiry, customer and features
	 */
	public static LicenseImpl createLicense(Product product, String editionId, int licenseType) {
		LicenseImpl license = new LicenseImpl();
		license.setProduct(product.getID());
		license.setProductEdition(editionId);
		license.setProductMajorVersion(product.getMajorVersion());
		license.setLicenseType(licenseType);
		return license;
	}
}
