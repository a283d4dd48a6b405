/*
 * Checks that JarFileSecretStorage keeps values written by separate instances on one file, holds
 * no key name in readable form and leaves no lock file, for both settings of its fourth flag.
 */
package com.jp.protection.pub;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class JarFileSecretStorageTest {

	@Test
	public void keepsValuesAcrossInstancesAndNotInPlainText() throws IOException {
		File dir = Files.createTempDirectory("secret").toFile();
		for (boolean strong : new boolean[] { true, false }) {
			String file = "store-" + strong + ".jar";
			// Three instances open the same file one after another, so each value must be
			// persisted on write and read back by a later instance.
			new JarFileSecretStorage(dir.getPath(), file, false, strong, true, "data").setValue("counter", "41");
			JarFileSecretStorage other = new JarFileSecretStorage(dir.getPath(), file, false, strong, false, "data");
			other.setValue("shutdown", "20260101");
			JarFileSecretStorage third = new JarFileSecretStorage(dir.getPath(), file, false, strong, false, "data");
			assertEquals("41", third.getValue("counter"));
			assertEquals("20260101", third.getValue("shutdown"));
			assertNull(third.getValue("missing"));
			// ISO-8859-1 maps each byte to one character, so the search looks at the raw bytes of
			// the file exactly.
			String raw = new String(Files.readAllBytes(new File(dir, file).toPath()), "ISO-8859-1");
			assertFalse(raw.contains("counter") || raw.contains("shutdown"));
			assertFalse(new File(dir, file + ".lock").exists());
		}
	}
}
