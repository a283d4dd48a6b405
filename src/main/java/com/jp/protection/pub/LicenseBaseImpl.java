package com.jp.protection.pub;

import com.jp.protection.core.LicenseHelper;
import java.io.Serializable;
import java.util.Date;

/**
 * A base implementation of {@link LicenseBase}.
 * 
 */
public class LicenseBaseImpl implements LicenseBase, Serializable {

	public int getGracePeriod() {
		return fGracePeriod;
	}

	public void setGracePeriod(int gracePeriod) {
		fGracePeriod = gracePeriod;
	}

	public Date getLicenseExpireDate() {
		return fLicenseExpireDate;
	}

	public void setLicenseExpireDate(Date licenseExpireDate) {
		fLicenseExpireDate = licenseExpireDate;
	}

	public Date getLicenseIssueDate() {
		return fLicenseIssueDate;
	}

	public void setLicenseIssueDate(Date licenseIssueDate) {
		fLicenseIssueDate = licenseIssueDate;
	}

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		fLicenseNumber = licenseNumber;
	}

	public int getLicenseOptions() {
		return fLicenseOptions;
	}

	public void setLicenseOptions(int licenseOptions) {
		fLicenseOptions = licenseOptions;
	}

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int licenseType) {
		fLicenseType = licenseType;
	}

	public int getNumberCopies() {
		return fNumberCopies;
	}

	public void setNumberCopies(int numberCopies) {
		fNumberCopies = numberCopies;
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
	
	public int getUserLicensingModel()
	{
		return fUserLicensingModel;
	}
	
	public void setUserLicensingModel(int userLicensingModel)
	{
		fUserLicensingModel = userLicensingModel;
	}

	/**
	 * The grace period. Defaults to -1.
	 */
	protected int fGracePeriod = -1;

	/**
	 * The license expire date.
	 */
	protected Date fLicenseExpireDate;

	/**
	 * The license issue date. Defaults to the start of the current day.
	 */
	protected Date fLicenseIssueDate = LicenseHelper.getStartOfDay(new Date());

	/**
	 * The license number.
	 */
	protected String fLicenseNumber;

	/**
	 * The license options.
	 */
	protected int fLicenseOptions = 0;

	/**
	 * The license type.
	 */
	protected int fLicenseType = 1;

	/**
	 * The number of copies.
	 */
	protected int fNumberCopies = 1;

	/**
	 * The product.
	 */
	protected String fProduct;

	/**
	 * The product edition.
	 */
	protected String fProductEdition;

	/**
	 * The major version of the product.
	 */
	protected int fProductMajorVersion = 1;

	/**
	 * The minor version of the product.
	 */
	protected int fProductMinorVersion = 0;

	/**
	 * The user licensing model.
	 */
	protected int fUserLicensingModel = 0;

	public static final long serialVersionUID = 1;

}
