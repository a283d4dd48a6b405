package com.jp.protection.pub;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a license location.
 * 
 */
public class LicenseLocation implements Serializable, Cloneable {
	/**
	 * Default constructor to create an empty LicenseLocation.
	 */
	public LicenseLocation() {
	}

	/**
	 * Convenience constructor to create a LicenseLocation with its parameters.
	 */
	public LicenseLocation(String licenseFolder, String licenseFileName,
			boolean searchSubFolders, boolean userHomeRelative) {
		this.licenseFolder = licenseFolder;
		this.licenseFileName = licenseFileName;
		this.searchSubFolders = searchSubFolders;
		this.userHomeRelative = userHomeRelative;
	}

	/**
	 * Convenience constructor that extracts parameters from a file.
	 */
	public LicenseLocation(File file) {
		this(file.getParent(), file.getName(), false, false);
	}

	/**
	 * Creates a list of files with license data using the current location
	 * configuration.
	 * 
	 * @return The list of findings
	 */
	public List<File> findLicenseFiles() {
		List<File> files = new ArrayList<File>();
		final File searchFolder = userHomeRelative ? new File(
				Util.getUserHomeDirectory(), licenseFolder) : new File(licenseFolder);
		if (searchSubFolders) {
			files.addAll(collectFiles(searchFolder));
		} else {
			File targetFile = new File(searchFolder, licenseFileName);
			if (targetFile.canRead()) {
				files.add(targetFile);
			}
		}
		return files;
	}

	protected List<File> collectFiles(final File folder) {
		List<File> result = new ArrayList<File>();
		File[] children = folder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isDirectory()
						|| pathname.getName().equals(licenseFileName);
			}
		});
		if (children == null) {
			return result;
		}
		for (File file : children) {
			if (file.isDirectory()) {
				result.addAll(collectFiles(file));
			} else {
				result.add(file);
			}
		}
		return result;
	}

	public boolean isUserHomeRelative() {
		return userHomeRelative;
	}

	public boolean isSearchSubFolders() {
		return searchSubFolders;
	}

	public String getLicenseFolder() {
		return licenseFolder;
	}

	public String describeLocation() {
		String result = ""; //$NON-NLS-1$
		if (isUserHomeRelative()) {
			result += messages[0];
		}
		if (licenseFolder != null) {
			result += licenseFolder;
		}
		if (isSearchSubFolders()) {
			result += messages[1];
		}
		return result;
	}

	protected String licenseFolder;
	protected String licenseFileName;
	protected boolean userHomeRelative;
	protected boolean searchSubFolders;
	/**
	 * @return the licenseFileName
	 */
	public String getLicenseFileName() {
		return licenseFileName;
	}

	/**
	 * @param licenseFileName the licenseFileName to set
	 */
	public void setLicenseFileName(String licenseFileName) {
		this.licenseFileName = licenseFileName;
	}

	/**
	 * @param userHomeRelative the userHomeRelative to set
	 */
	public void setUserHomeRelative(boolean userHomeRelative) {
		this.userHomeRelative = userHomeRelative;
	}

	/**
	 * @param searchSubFolders the searchSubFolders to set
	 */
	public void setSearchSubFolders(boolean searchSubFolders) {
		this.searchSubFolders = searchSubFolders;
	}

	/**
	 * @param licenseFolder the licenseFolder to set
	 */
	public void setLicenseFolder(String licenseFolder) {
		this.licenseFolder = licenseFolder;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}

	public static final long serialVersionUID = 1L;

	private static final String[] messages = new String[] { decode("\u0014m"),
			decode("Jj\u0004LcJ1\u0010@a\u0005.\u0001Gu\u0019k") };

	// Decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 106;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 34;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
