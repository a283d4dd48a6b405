/*
 * Saves a fully filled licence to a Properties object with LicenseHelper, reads it into a new
 * licence, and checks each field. The checks cover the feature map, a custom property and the
 * customer details stored inside the licence. The hex-key helpers come last: one key formatted as
 * dash-separated byte pairs, and a key array joined and parsed back unchanged.
 */
package com.jp.protection.core;

import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseImpl;

import dev.model.Customer;

import java.util.Date;
import java.util.Properties;

import org.junit.Test;

public class LicenseHelperTest {

	@Test
	public void licenceRoundTripsThroughPropertiesWithFeaturesAndCustomer() {
		LicenseImpl license = new LicenseImpl();
		license.setLicenseNumber("LN-1");
		license.setLicenseType(3);
		license.setLicenseOptions(6);
		license.setLicenseExpireDate(new Date(1900000000000L));
		license.setNumberCopies(5);
		license.setProduct("Editor");
		license.setProductEdition("Pro");
		license.setProductMajorVersion(2);
		license.setProductMinorVersion(1);
		license.setLicenseText("Terms");
		license.setUserLicensingModel(2);
		// A feature may be one Boolean, which then holds at any index (3 here), or an array of
		// flags, one per index.
		license.getProductFeaturesMap().put("print", Boolean.TRUE);
		license.getProductFeaturesMap().put("export", new Boolean[] { true, false, true, false, false });
		// usageLimit is stored as a text property and read back by getUsageLimit as the number 10.
		license.putProperty("usageLimit", "10");
		Customer customer = new Customer();
		customer.setFirstName("Ann");
		customer.setCompany("Acme");
		// writeCustomer stores the customer inside the licence, so it travels through the
		// properties with everything else.
		LicenseHelper.writeCustomer(license, customer);

		Properties properties = new Properties();
		LicenseHelper.saveLicenseToProperties(license, properties);
		LicenseImpl read = new LicenseImpl();
		LicenseHelper.readLicenseFromProperties(read, properties);

		assertEquals("LN-1", read.getLicenseNumber());
		assertEquals(3, read.getLicenseType());
		assertEquals(6, read.getLicenseOptions());
		// The issue date is never set, so only the equality of both sides is checked, whatever its
		// default is.
		assertEquals(license.getLicenseIssueDate(), read.getLicenseIssueDate());
		assertEquals(license.getLicenseExpireDate(), read.getLicenseExpireDate());
		assertEquals(5, read.getNumberCopies());
		assertEquals("Editor", read.getProduct());
		assertEquals("Pro", read.getProductEdition());
		assertEquals(2, read.getProductMajorVersion());
		assertEquals(1, read.getProductMinorVersion());
		assertEquals("Terms", read.getLicenseText());
		assertEquals(2, read.getUserLicensingModel());
		assertTrue(read.isProductFeatureSupported("print", 3));
		assertTrue(read.isProductFeatureSupported("export", 0) && read.isProductFeatureSupported("export", 2));
		assertFalse(read.isProductFeatureSupported("export", 1));
		assertEquals(10, read.getUsageLimit());
		Customer back = new Customer();
		LicenseHelper.readCustomer(read, back);
		assertEquals("Ann", back.getFirstName());
		assertEquals("Acme", back.getCompany());
		// Unset customer fields stay null, and no customer.email property is written for them.
		assertNull(back.getEmail());
		assertNull(read.getProperty("customer.email", null));

		long key = 0x1234ABCDL;
		// The key is zero-padded to six byte pairs: 0x1234ABCD becomes 00-00-12-34-AB-CD.
		assertEquals("00-00-12-34-AB-CD", LicenseHelper.formatHexGroups(key));
		// joinHexGroups and parseHexKeys are inverses: the array of the key and 7 comes back
		// unchanged.
		assertArrayEquals(new long[] { key, 7 },
				LicenseHelper.parseHexKeys(LicenseHelper.joinHexGroups(new long[] { key, 7 })));
	}
}
