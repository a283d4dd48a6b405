package com.jp.protection.pub;

import dev.util.JarWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A secret storage implementation that uses a file located in a jar resource. A
 * good place to store such a jar file is in the users home directory (see
 * {@link Util#getUserHomeDirectory}).
 * 
 */
public class JarFileSecretStorage extends FileSecretStorage {
	public JarFileSecretStorage() {
	}

	public JarFileSecretStorage(String licenseFolder, String licenseFileName,
			boolean userHomeRelative, String entryName) {
		this(licenseFolder, licenseFileName, userHomeRelative, true, false,
				entryName);
	}

	public JarFileSecretStorage(String licenseFolder, String licenseFileName,
			boolean userHomeRelative, boolean useStrongEncryption,
			boolean useLockFile, String entryName) {
		super(licenseFolder, licenseFileName, userHomeRelative,
				useStrongEncryption, useLockFile);
		this.entryName = entryName;
	}

	/**
	 * @return the entryName
	 */
	public String getEntryName() {
		return entryName;
	}

	/**
	 * @param entryName
	 *            the entryName to set
	 */
	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	protected String entryName;

	@Override
	protected InputStream openInputStream() {
		throw new UnsupportedOperationException(messages[1]);
	}

	@Override
	protected OutputStream openOutputStream() {
		throw new UnsupportedOperationException(messages[0]);
	}

	@Override
	protected void loadFromJar() {
		try {
			InputStream inputStream = null;
			File licenseFile = getStorageFile();
			if (licenseFile.canRead()) {
				JarFile jarFile = new JarFile(licenseFile);
				try {
					JarEntry jarEntry = jarFile.getJarEntry(entryName);
					if (jarEntry != null) {
						inputStream = jarFile.getInputStream(jarEntry);

						if (isUseStrongEncryption()) {
							inputStream = new EncryptedInputStream(inputStream,
									getEncryptionKey(licenseFile));
						} else {
							inputStream = new ObfuscatedInputStream(inputStream);
						}
					}

					if (inputStream != null) {
						try {
							if (properties == null) {
								properties = new Properties();
							}
							properties.clear();
							properties.load(inputStream);
							setLoaded(true);
							setModified(false);
						} finally {
							inputStream.close();
						}
					}
				} finally {
					jarFile.close();
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	@Override
	protected void saveToJar() {
		if (isModified()) {
			// We first read on the existing properties and
			// add the changed properties to it.
			Properties changedProperties = new Properties();
			changedProperties.putAll(properties);

			// Load existing properties in our cache
			// to only modify specified properties.
			loadFromJar();
			properties.putAll(changedProperties);

			ByteArrayOutputStream tempByteOutputStream = new ByteArrayOutputStream();
			OutputStream outputStream = tempByteOutputStream;
			if (!isUnencrypted()) {
				if (isUseStrongEncryption()) {
					outputStream = new EncryptedOutputStream(outputStream,
							getEncryptionKey(getStorageFile()));
				} else {
					outputStream = new ObfuscatedOutputStream(
							outputStream);
				}
			}
			if (outputStream != null) {
				try {
					properties.store(outputStream, null);
					outputStream.close();
					File licenseFile = getStorageFile();
					if (!licenseFile.exists() || licenseFile.canWrite()) {
						licenseFile.getParentFile().mkdirs();
						byte[] tempByteArray = tempByteOutputStream
								.toByteArray();
						JarWriter
								.replaceJarWithStreams(licenseFile,
										new InputStream[] { new ByteArrayInputStream(
												tempByteArray) },
										new String[] { entryName });
					}
				} catch (Exception e) {
					handleException(e);
				}
			}
		}
	}

	public static class Provider extends FileSecretStorage.Provider {
		public Provider() {
		}

		public Provider(String folder, String fileName,
				boolean userHomeRelative, boolean useStrongEncryption,
				boolean useLockFile, String entryName) {
			this.fFolder = folder;
			this.fFileName = fileName;
			this.fUserHomeRelative = userHomeRelative;
			this.fUseStrongEncryption = useStrongEncryption;
			this.fUseLockFile = useLockFile;
			this.fEntryName = entryName;
		}

		/**
		 * @return the entryName
		 */
		public String getEntryName() {
			return fEntryName;
		}

		/**
		 * @param entryName
		 *            the entryName to set
		 */
		public void setEntryName(String entryName) {
			this.fEntryName = entryName;
		}

		@Override
		public String getInstantiationStr() {
			return instantiationFormat
					.format(new Object[] {
							fFolder != null ? "\"" + fFolder + "\"" : null,
							fFileName,
							fUserHomeRelative ? Boolean.TRUE : Boolean.FALSE,
							fUseStrongEncryption ? Boolean.TRUE
									: Boolean.FALSE,
							fUseLockFile ? Boolean.TRUE : Boolean.FALSE,
							fEntryName });
		}

		@Override
		public String toString() {
			String result = super.toString();
			if (result != null) {
				result = result + "!" + fEntryName;
			}
			return result;
		}

		@Override
		public SecretStorage create() {
			return new JarFileSecretStorage(fFolder, fFileName,
					fUserHomeRelative, fUseStrongEncryption, fUseLockFile,
					fEntryName);
		}

		@Override
		public String getType() {
			return type;
		}

		public static final long serialVersionUID = 1L;

		protected String fEntryName;

		private static final String formatPattern = decode("VQBaqYFs(W]gP\"I]@f5TJUR$\u0013C\u0004Hm\u001b\u001aO\u0004<\u0019\u0014\u0014NsF\u0014\u0014NrF\u0014\u0014NuF\u0014\u0014\u0017:\u000eE\u0016\u001c");

		public static final String type = decode("RUG");

		private static final MessageFormat instantiationFormat = new MessageFormat(
				formatPattern);

		// Decodes an obfuscated string literal.
		private static String decode(String encoded) {
			char[] chars = encoded.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 59;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

	}

	private static final String[] messages = new String[] { decode("9K`dHx\u0018ofH=\u001f*vN7\u0019kb_x\u001cxlN=\u0018*qR*\u0004\u007fbRx\u0002~v\u001a2\nx%\\1\u0007o%U6\u0007s"),
			decode("9K`dHx\u0018ofH=\u001f*vN7\u0019kb_x\u0019od^+K~mH7\u001emm\u001a1\u001fy%P9\u0019*cS4\u000e*jT4\u0012") };

	// Decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 10;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 58;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
