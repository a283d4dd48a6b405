package com.jp.protection.pub;

import com.jp.protection.core.LicenseHelper;

import dev.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Reads the licence file of a product (from a folder, the user's home or a class path resource) and
 * verifies its signature. A licence file holds the licence properties ({@link LicenseHelper}) and the
 * property {@link #SIGNATURE}: the Base64 signature, made with the issuer's private key, of
 * {@link #signedContent(Properties)}. The public key ({@link #setDecryptKeyBytes}, X.509) and the signature
 * algorithm ({@link #setSecurityAlgorithm}, e.g. SHA256withRSA) come from the launcher configuration.
 */
public class LicenseReader implements ServerConnection {
	public static final String SIGNATURE = "signature";

	protected LicenseReaderIssueResolver fIssueResolver;
	protected String fResourceFolder;
	protected String fFileName;
	protected String fFolder;
	protected boolean fUserHomeRelative;
	protected byte[] fDecryptKeyBytes;
	protected String fSecurityAlgorithm;
	protected LicenseLocation fLicenseLocation;
	protected byte[] fLicenseBytes;

	public LicenseReaderIssueResolver getIssueResolver() {
		return fIssueResolver;
	}

	public void setIssueResolver(LicenseReaderIssueResolver resolver) {
		fIssueResolver = resolver;
	}

	public void setResourceFolder(String resourceFolder) {
		fResourceFolder = resourceFolder;
	}

	public void setFileName(String fileName) {
		fFileName = fileName;
	}

	public void setFolder(String folder) {
		fFolder = folder;
	}

	public void setUserHomeRelative(boolean userHomeRelative) {
		fUserHomeRelative = userHomeRelative;
	}

	public void setDecryptKeyBytes(byte[] keyBytes) {
		fDecryptKeyBytes = keyBytes;
	}

	/** @return the bytes of the key licences are verified with */
	public byte[] getKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setSecurityAlgorithm(String algorithm) {
		fSecurityAlgorithm = algorithm;
	}

	/** Reads the licence from this location from now on. */
	public void setLicenseLocation(LicenseLocation location) {
		fLicenseLocation = location;
	}

	/** @return the file the licence is read from and installed to */
	public File getLicenseFile() {
		if (fLicenseLocation != null) {
			List<File> files = fLicenseLocation.findLicenseFiles();
			if (!files.isEmpty())
				return files.get(0);
			return new File(fLicenseLocation.getLicenseFolder(), fLicenseLocation.getLicenseFileName());
		}
		String folder = fFolder != null ? fFolder : "";
		return new File(fUserHomeRelative ? new File(Util.getUserHomeDirectory(), folder) : new File(folder),
				fFileName);
	}

	public byte[] toBytes() {
		return fLicenseBytes;
	}

	public OutputStream openOutputStream() throws IOException {
		File file = getLicenseFile();
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	/**
	 * Reads and verifies the licence.
	 * 
	 * @return the licence, or null when there is none
	 * @throws SecurityException when the licence is not signed by the issuer's key or was altered
	 * @throws IOException when the licence cannot be read
	 */
	public LicenseImpl readLicense() throws IOException {
		fLicenseBytes = null;
		File file = fFileName != null || fLicenseLocation != null ? getLicenseFile() : null;
		InputStream in = null;
		if (file != null && file.canRead())
			fLicenseBytes = StreamUtils.readFileBytes(file);
		else if (fResourceFolder != null && fFileName != null
				&& (in = getClass().getResourceAsStream(fResourceFolder + "/" + fFileName)) != null) {
			try {
				fLicenseBytes = StreamUtils.readBytes(in);
			} finally {
				in.close();
			}
		}
		if (fLicenseBytes == null)
			return null;
		Properties properties = new Properties();
		properties.load(new ByteArrayInputStream(fLicenseBytes));
		verify(properties);
		LicenseImpl license = new LicenseImpl();
		try {
			LicenseHelper.readLicenseFromProperties(license, properties);
		} catch (RuntimeException e) {
			throw new IOException("the licence is incomplete: " + e.getMessage());
		}
		return license;
	}

	protected void verify(Properties properties) {
		String signature = properties.getProperty(SIGNATURE);
		if (signature == null)
			throw new SecurityException("the licence is not signed");
		if (fDecryptKeyBytes == null || fSecurityAlgorithm == null)
			throw new SecurityException("no key to verify the licence with");
		boolean valid;
		try {
			String keyAlgorithm = fSecurityAlgorithm.substring(fSecurityAlgorithm.indexOf("with") + 4);
			PublicKey key = KeyFactory.getInstance(keyAlgorithm.equals("ECDSA") ? "EC" : keyAlgorithm)
					.generatePublic(new X509EncodedKeySpec(fDecryptKeyBytes));
			Signature verifier = Signature.getInstance(fSecurityAlgorithm);
			verifier.initVerify(key);
			verifier.update(signedContent(properties));
			valid = verifier.verify(Base64.getDecoder().decode(signature.trim()));
		} catch (Exception e) {
			throw new SecurityException("the licence signature cannot be verified: " + e.getMessage());
		}
		if (!valid)
			throw new SecurityException("the licence signature does not match its content");
	}

	/** @return the content a licence signature is made over: every property but the signature, by name */
	public static byte[] signedContent(Properties properties) {
		StringBuilder sb = new StringBuilder();
		for (String name : new TreeSet<String>(properties.stringPropertyNames()))
			if (!name.equals(SIGNATURE))
				sb.append(name).append('=').append(properties.getProperty(name)).append('\n');
		try {
			return sb.toString().getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
