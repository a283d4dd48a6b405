/*
 * Round-trips launcher configurations in plain and encrypted form. The helper config builds a
 * configuration for a product. JarArchiveWriter writes several of them with a chosen serializer,
 * and JarLauncherConfigStorage loads them back through a ProtectionLauncherConfigReader whose flag
 * must match that serializer. A second test shows that an encrypted configuration fails the plain
 * reader and passes the encrypting one.
 */
package com.jp.protection.pub.launch;

import static org.junit.Assert.*;

import com.jp.protection.priv.pro.ConfigSerializer;
import com.jp.protection.priv.pro.archive.JarArchiveWriter;
import com.jp.protection.pub.JarFileSecretStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.pro.licensestorage.JarLauncherConfigStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.junit.Test;

public class LauncherConfigStorageTest {

	/**
	 * Each configuration names its licence file after the product, as in Editor.lic, and carries
	 * one secret storage provider whose settings must survive the round trip.
	 */
	private static ProtectionLauncherConfig config(String product, String edition) {
		ProtectionLauncherConfigBase base = new ProtectionLauncherConfigBase();
		base.setLicenseFileName(product + ".lic");
		base.setSecretStorageProviders(new SecretStorage.Provider[] {
				new JarFileSecretStorage.Provider("app", "s.jar", true, true, false, "e") });
		ProtectionLauncherConfig cfg = new ProtectionLauncherConfig(base);
		cfg.setProductInfo(new ProductInfo(product, product, edition, 2, 1));
		return cfg;
	}

	@Test
	public void configsGoThroughTheArchiveWriterAndJarStorePlainAndEncrypted() throws IOException {
		// Index 0 stores plain and index 1 encrypted; the loop pairs serializer i with a reader
		// created with i == 1.
		ConfigSerializer[] serializers = { ProtectionLauncherConfig::store, ProtectionLauncherConfig::storeEncrypted };
		for (int i = 0; i < 2; i++) {
			JarArchiveWriter writer = new JarArchiveWriter();
			writer.addConfig(config("Editor", "Pro"));
			writer.addConfig(config("Viewer", null));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writer.writeTo(out, serializers[i]);
			// Writing clears the writer's dirty flag.
			assertFalse(writer.isDirty());

			JarLauncherConfigStorage storage = new JarLauncherConfigStorage();
			storage.load(new ByteArrayInputStream(out.toByteArray()), new ProtectionLauncherConfigReader(i == 1));
			// Entries come back in the order they were added: Editor first, then Viewer with its
			// null edition.
			assertEquals(2, storage.getConfigs().size());
			Iterator it = storage.getConfigs().iterator();
			ProtectionLauncherConfig cfg = (ProtectionLauncherConfig) it.next();
			assertEquals("Editor", cfg.getProductInfo().getProductName());
			assertEquals("Pro", cfg.getProductInfo().getEdition());
			assertEquals("Editor.lic", cfg.getLicenseFileName());
			// The loaded configuration reports encryption only when it was written by
			// storeEncrypted.
			assertEquals(i == 1, cfg.isUseEncryption());
			// The provider comes back as the constructor call that recreates it, with every
			// argument in order.
			assertEquals("new JarFileSecretStorage(\"app\", \"s.jar\", true, true, false, \"e\")",
					cfg.getSecretStorageProviders()[0].getInstantiationStr());
			assertEquals("Viewer", ((ProtectionLauncherConfig) it.next()).getProductInfo().getProductName());
		}
	}

	@Test
	public void anEncryptedConfigIsNotReadAsPlain() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ProtectionLauncherConfig.storeEncrypted(config("Editor", null), out);
		try {
			// The plain reader must reject encrypted bytes with an IOException instead of
			// returning a broken configuration.
			new ProtectionLauncherConfigReader(false).read(new ByteArrayInputStream(out.toByteArray()));
			fail("encrypted config read as plain");
		} catch (IOException expected) {
		}
		assertEquals("Editor", new ProtectionLauncherConfigReader(true)
				.read(new ByteArrayInputStream(out.toByteArray())).getProductInfo().getProductId());
	}
}
