package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;

import java.io.File;
import java.net.InetAddress;
import java.util.Locale;

/**
 * The identity of this host that activation keys and checked-out licences are bound to, and the activation
 * counts kept for it.
 */
public class HostInfo implements ServerState {
	protected LicenseGuard guard;
	protected boolean enabled = true;
	/** Values the user entered for the activation (a PIN, a second PIN, an authorization code), or null. */
	protected String key, secret, token;

	public HostInfo(LicenseGuard guard) {
		this.guard = guard;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** @return the ids of this system: here one, from the machine's names */
	public long[] getSystemIds() {
		return new long[] { (long) (getHostId() + System.getProperty("os.name") + System.getProperty("user.name"))
				.hashCode() };
	}

	public long getSystemId() {
		return getSystemIds()[0];
	}

	public String[] getVolumes() {
		File[] roots = File.listRoots();
		String[] volumes = new String[roots.length];
		for (int i = 0; i < roots.length; i++)
			volumes[i] = roots[i].getAbsolutePath();
		return volumes;
	}

	public String getDiskId() {
		String[] volumes = getVolumes();
		return volumes.length > 0 ? volumes[0] : "";
	}

	public String getHostId() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	public String getAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "127.0.0.1";
		}
	}

	public long getIdNumber() {
		return String.valueOf(System.getProperty("user.home")).hashCode();
	}

	public int getCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public String getKey() {
		return key;
	}

	public String getSecret() {
		return secret;
	}

	public String getToken() {
		return token;
	}

	/** @return how many times the licence with the number was activated on this host */
	public int getStoredCount(String number) {
		return guard.readInt("count." + number, true, 0L, false);
	}

	public void storeCount(String number, int count) {
		guard.storeValue("count." + number, String.valueOf(count));
	}

	public String getSerialNumber() {
		return Long.toHexString(getSystemId()).toUpperCase(Locale.ENGLISH);
	}

	public String getExtraParams() {
		return getHostId() + "," + getAddress();
	}

	public String getLicenseType() {
		License license = guard.getLicense();
		return license != null ? String.valueOf(license.getLicenseType()) : null;
	}

	public String getSystemData() {
		return getHostId() + "|" + getDiskId() + "|" + getCount() + "|" + getIdNumber();
	}

	/** Deletes a licence file. */
	public static boolean process(File file) {
		return file.delete();
	}

	/** @return the disk id in the form ids are compared in */
	public static String process(String diskId) {
		return diskId != null ? diskId.trim().toUpperCase(Locale.ENGLISH) : "";
	}
}
