/*
 * Turns a licence store entry into a licence object: the constructor first copies the entry's
 * fields into the licence, then, when the entry carries bytes, parses them as a Java properties
 * file and has LicenseHelper read the licence from those properties. That read comes after the
 * copies, so any value it sets replaces the copied one.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.LicenseImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A licence view of a licence store entry: the licence its bytes hold, or the entry's own values when it
 * has none.
 */
public class EntryLicense extends LicenseImpl {
	public static final long serialVersionUID = 1L;

	protected LicenseStorage.LicenseEntry fEntry;
	protected String fLicenseID;

	public EntryLicense(LicenseStorage.LicenseEntry entry, String licenseID) {
		fEntry = entry;
		fLicenseID = licenseID;
		setLicenseNumber(entry.getLicenseNumber());
		setLicenseType(entry.getLicenseType());
		setUserLicensingModel(entry.getUserLicensingModel());
		setProduct(entry.getProduct());
		setProductEdition(entry.getProductEdition());
		setProductMajorVersion(entry.getMajorVersion());
		setProductMinorVersion(entry.getMinorVersion());
		setNumberCopies(entry.getNumberCopies());
		setLicenseState(entry.getState());
		// A null issue date is skipped, leaving the licence's own default in place.
		if (entry.getLicenseIssueDate() != null)
			setLicenseIssueDate(entry.getLicenseIssueDate());
		if (entry.getLicenseBytes() != null) {
			Properties properties = new Properties();
			try {
				properties.load(new ByteArrayInputStream(entry.getLicenseBytes()));
				LicenseHelper.readLicenseFromProperties(this, properties);
			} catch (IOException e) {
				// A parse failure surfaces as an unchecked exception, so the constructor declares
				// no IOException.
				throw new IllegalArgumentException(e);
			}
		}
	}

	public LicenseStorage.LicenseEntry getEntry() {
		return fEntry;
	}

	public String getLicenseID() {
		return fLicenseID;
	}
}
