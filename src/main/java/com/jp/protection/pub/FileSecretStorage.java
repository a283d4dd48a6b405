/*
 * Stores licence values as Properties in a file, with subclasses supplying the streams,
 * loadFromJar and saveToJar. Reads load lazily while the loaded flag is false, and each setValue
 * saves at once, under a file lock when useLockFile is set. Both methods are synchronized on the
 * instance, so reads and writes of the same storage never interleave. The encryption key is
 * derived from the file's absolute path and the user name.
 */
package com.jp.protection.pub;

import dev.lang.WrappedException;
import dev.util.FileLocker;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A secret storage kept in a file, encrypted (strong encryption) or obfuscated.
 */
public abstract class FileSecretStorage implements SecretStorage {
	protected String folder;
	protected String fileName;
	protected boolean userHomeRelative;
	protected boolean useStrongEncryption;
	protected boolean useLockFile;
	protected boolean unencrypted;
	protected Properties properties = new Properties();
	private boolean loaded;
	private boolean modified;

	public FileSecretStorage() {
	}

	public FileSecretStorage(String folder, String fileName, boolean userHomeRelative,
			boolean useStrongEncryption, boolean useLockFile) {
		this.folder = folder;
		this.fileName = fileName;
		this.userHomeRelative = userHomeRelative;
		this.useStrongEncryption = useStrongEncryption;
		this.useLockFile = useLockFile;
	}

	protected abstract InputStream openInputStream();

	protected abstract OutputStream openOutputStream();

	protected abstract void loadFromJar();

	protected abstract void saveToJar();

	public synchronized String getValue(String key) {
		// Only setLoaded changes this flag, so loadFromJar runs again on every read until
		// setLoaded(true) is called.
		if (!loaded) {
			loadFromJar();
		}
		return properties.getProperty(key);
	}

	public synchronized void setValue(String key, String value) {
		properties.setProperty(key, value);
		setModified(true);
		// The lock is taken on the same path getStorageFile resolves. The finally block releases
		// it even when saveToJar throws.
		FileLocker.LockHandle lock = useLockFile ? FileLocker.getInstance().acquire(getStorageFile()) : null;
		try {
			saveToJar();
		} finally {
			if (lock != null) {
				FileLocker.getInstance().release(lock);
			}
		}
	}

	public File getStorageFile() {
		// For example, with home-relative on, folder "app" and fileName "s.dat", the result is
		// <home>/app/s.dat. With home-relative off and a null folder, it is ./s.dat.
		File dir = userHomeRelative ? new File(Util.getUserHomeDirectory(), folder != null ? folder : "")
				: new File(folder != null ? folder : ".");
		return new File(dir, fileName);
	}

	/** @return the key the storage file is encrypted with; it depends on the file's place and user */
	protected SecretKey getEncryptionKey(File file) {
		try {
			// The key is the first 16 bytes of SHA-256 over the UTF-8 absolute path followed by
			// the user name, which suits AES-128. Moving the file or running as another user
			// yields a different key.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(file.getAbsolutePath().getBytes("UTF-8"));
			md.update(String.valueOf(System.getProperty("user.name")).getBytes("UTF-8"));
			byte[] key = new byte[16];
			System.arraycopy(md.digest(), 0, key, 0, key.length);
			return new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}

	protected void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	protected void setModified(boolean modified) {
		this.modified = modified;
	}

	protected boolean isModified() {
		return modified;
	}

	protected boolean isUnencrypted() {
		return unencrypted;
	}

	public boolean isUseStrongEncryption() {
		return useStrongEncryption;
	}

	protected void handleException(Exception e) {
		// Errors are only printed here and are not passed on to the caller.
		e.printStackTrace();
	}

	/**
	 * Describes a file secret storage.
	 */
	public abstract static class Provider extends SecretStorage.Provider {
		public static final long serialVersionUID = 1L;

		protected String fFolder;
		protected String fFileName;
		protected boolean fUserHomeRelative;
		protected boolean fUseStrongEncryption;
		protected boolean fUseLockFile;

		@Override
		public String toString() {
			// For example, home-relative with folder "cfg" and file "s.dat" gives "~/cfg/s.dat",
			// and with no folder it gives "~/s.dat".
			return (fUserHomeRelative ? "~/" : "") + (fFolder != null ? fFolder + "/" : "") + fFileName;
		}
	}
}
