package com.jp.protection.pub;

/**
 * The settings of the licence engine: where the licence is read and where its values are kept.
 */
public class LicenseConfig {
	protected LicenseReader fLicenseReader;
	protected SecretStorage fSecretStorage;

	public LicenseConfig(LicenseReader reader, SecretStorage storage) {
		fLicenseReader = reader;
		fSecretStorage = storage;
	}

	public LicenseReader getLicenseReader() {
		return fLicenseReader;
	}

	public SecretStorage getSecretStorage() {
		return fSecretStorage;
	}
}
