package com.jp.protection.pub.launch;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a launcher configuration, plain or encrypted.
 */
public class ProtectionLauncherConfigReader {
	protected boolean fEncrypted;

	/**
	 * @param encrypted whether the configurations read are encrypted
	 */
	public ProtectionLauncherConfigReader(boolean encrypted) {
		fEncrypted = encrypted;
	}

	/** Reads the configuration from a resource of a class. */
	public ProtectionLauncherConfig read(Class cls, String name) throws IOException {
		InputStream in = cls.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("launcher configuration not found: " + name);
		}
		return read(in);
	}

	public ProtectionLauncherConfig read(InputStream in) throws IOException {
		return fEncrypted ? ProtectionLauncherConfig.loadDecrypted(in) : ProtectionLauncherConfig.load(in);
	}
}
