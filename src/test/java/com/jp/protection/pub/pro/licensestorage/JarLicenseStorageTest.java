/*
 * Round-trips several licences through JarLicenseStorage and checks that a jar whose entries do
 * not match its manifest digests is refused. store builds three Editor entries A-1, B-2 and C-3
 * and saves them, with or without the licence bytes flag. The loading test looks the licences up
 * by product and number. The tampering test puts entries from a forged store under the first
 * store's manifest with swapManifest and expects load to fail without keeping any entry.
 */
package com.jp.protection.pub.pro.licensestorage;

import static org.junit.Assert.*;

import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class JarLicenseStorageTest {

	/**
	 * The licence is saved as unsigned properties bytes, enough for the storage to read the number
	 * and product back.
	 */
	private static byte[] licenseBytes(String number, String product) throws IOException {
		LicenseImpl license = new LicenseImpl();
		license.setLicenseNumber(number);
		license.setProduct(product);
		Properties p = new Properties();
		LicenseHelper.saveLicenseToProperties(license, p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.store(out, null);
		return out.toByteArray();
	}

	private static byte[] store(boolean includeBytes) throws IOException {
		JarLicenseStorage storage = new JarLicenseStorage();
		storage.setIncludesLicenseBytes(includeBytes);
		for (String n : new String[] { "A-1", "B-2", "C-3" }) {
			LicenseStorage.LicenseEntry entry = storage.createEntry();
			entry.setLicenseNumber(n);
			entry.setProduct("Editor");
			entry.setLicenseBytes(licenseBytes(n, "Editor"));
			storage.addEntry(entry);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		storage.save(out);
		// Saving clears the dirty flag.
		assertFalse(storage.isDirty());
		return out.toByteArray();
	}

	@Test
	public void savesAndLoadsSeveralLicences() throws IOException {
		for (boolean includeBytes : new boolean[] { true, false }) {
			JarLicenseStorage loaded = new JarLicenseStorage();
			loaded.load(new ByteArrayInputStream(store(includeBytes)));
			// The bytes flag is read back from the saved jar.
			assertEquals(includeBytes, loaded.includesLicenseBytes());
			// An empty filter with true returns all three entries.
			assertEquals(3, loaded.getEntries("", true).size());
			assertEquals(3, loaded.findEntries("Editor", null, 1, 0, 1).size());
			License license = loaded.getLicense("B-2");
			assertEquals("B-2", license.getLicenseNumber());
			assertEquals("Editor", license.getProduct());
			// Even when the flag is false, the loaded entry for C-3 still reports licence bytes.
			assertNotNull(loaded.findEntry("C-3").getLicenseBytes());
		}
	}

	@Test
	public void refusesAStoreWhoseDigestDoesNotMatch() throws IOException {
		// The forged store has an entry with the same number A-1 but product "Forged", so its
		// content differs from what the first manifest's digest records.
		byte[] jar = store(true);
		JarLicenseStorage other = new JarLicenseStorage();
		LicenseStorage.LicenseEntry entry = other.createEntry();
		entry.setLicenseNumber("A-1");
		entry.setLicenseBytes(licenseBytes("A-1", "Forged"));
		other.addEntry(entry);
		ByteArrayOutputStream forged = new ByteArrayOutputStream();
		other.save(forged);
		// the forged licence under the first store's manifest and digest
		byte[] tampered = swapManifest(forged.toByteArray(), jar);
		JarLicenseStorage loaded = new JarLicenseStorage();
		try {
			loaded.load(new ByteArrayInputStream(tampered));
			fail("digest mismatch not seen");
		} catch (IOException expected) {
			// The failed load must leave the storage empty instead of holding the forged entry.
			assertTrue(loaded.getEntries("", true).isEmpty());
		}
	}

	/** @return the entries of the first jar under the manifest of the second */
	private static byte[] swapManifest(byte[] entriesJar, byte[] manifestJar) throws IOException {
		// JarInputStream reads the manifest itself and does not return it from getNextJarEntry, so
		// the loop copies only the licence entries.
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(entriesJar));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JarOutputStream jos = new JarOutputStream(out,
				new JarInputStream(new ByteArrayInputStream(manifestJar)).getManifest());
		for (JarEntry e = in.getNextJarEntry(); e != null; e = in.getNextJarEntry()) {
			// A new JarEntry copies only the name, so the copied entries keep none of the forged
			// jar's entry attributes.
			jos.putNextEntry(new JarEntry(e.getName()));
			jos.write(in.readAllBytes());
			jos.closeEntry();
		}
		jos.close();
		return out.toByteArray();
	}
}
