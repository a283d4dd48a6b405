/*
 * Holds a licence's text, the state the last check gave it, its features and its string
 * properties, the last two in insertion order. Limits and grace periods are parsed from properties
 * on each call, falling back to a default when the property is absent. A value that is present but
 * not a number throws NumberFormatException. The static helpers turn licence types into labels
 * through LicenseDataImpl and turn user licensing models into names.
 */
package com.jp.protection.pub;

import com.jp.protection.pub.pro.lserver.LicenseDataImpl;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A licence as read from a licence file. The limits and grace periods are licence properties.
 */
public class LicenseImpl extends LicenseBaseImpl implements License {

	public static final long serialVersionUID = 1L;

	public static final String USAGE_LIMIT = "usageLimit";
	public static final String USAGE_GRACE_PERIOD = "usageGracePeriod";
	public static final String ACTIVATION_GRACE_PERIOD = "activationGracePeriod";
	public static final String LOCK_GRACE_PERIOD = "lockGracePeriod";
	public static final String CPU_LIMIT = "cpuLimit";
	public static final String MEMORY_LIMIT = "memoryLimit";
	public static final String LOCK_PERIOD = "lockPeriod";
	public static final String CHECKOUT_PERIOD = "checkoutPeriod";
	public static final String ACTIVATION_KEY = "activationKey";

	/**
	 * The array is indexed by model number, so 0 is "Unrestricted" and 5 is "Floating (Checkout)".
	 */
	private static final String[] userLicensingModelNames = { "Unrestricted", "Single User", "Node-Locked",
			"Named User", "Floating", "Floating (Checkout)" };

	protected String fLicenseText;
	protected int fLicenseState;
	/** Feature name to Boolean, or to Boolean[] indexed as in {@link #isProductFeatureSupported}. */
	protected Map fProductFeatures = new LinkedHashMap();
	protected Map fProperties = new LinkedHashMap();

	public String getLicenseText() {
		return fLicenseText;
	}

	public void setLicenseText(String licenseText) {
		fLicenseText = licenseText;
	}

	public int getLicenseState() {
		return fLicenseState;
	}

	public void setLicenseState(int licenseState) {
		fLicenseState = licenseState;
	}

	public Map getProductFeaturesMap() {
		return fProductFeatures;
	}

	public Collection getProductFeatureNames() {
		return fProductFeatures.keySet();
	}

	public boolean isProductFeatureSupported(String feature, int index) {
		Object value = fProductFeatures.get(feature);
		if (value instanceof Boolean[]) {
			Boolean[] flags = (Boolean[]) value;
			// An index past the array, or a null element, gives false. For example, with flags
			// {TRUE, FALSE}, index 0 gives true and index 3 gives false.
			return index < flags.length && Boolean.TRUE.equals(flags[index]);
		}
		// A single Boolean applies to every index, and a feature that is not in the map gives null
		// and so false.
		return Boolean.TRUE.equals(value);
	}

	public Map getProperties() {
		return fProperties;
	}

	public Collection getPropertyNames() {
		return fProperties.keySet();
	}

	public void putProperty(String name, String value) {
		fProperties.put(name, value);
	}

	public String getProperty(String name, String defaultValue) {
		String value = (String) fProperties.get(name);
		// Only an absent key yields the default; an empty string that is stored is returned as is.
		return value != null ? value : defaultValue;
	}

	/** @return the activation key the licence holds, or null */
	public String getActivationKey() {
		return getProperty(ACTIVATION_KEY, null);
	}

	protected int intProperty(String name, int defaultValue) {
		String value = getProperty(name, null);
		// The value is trimmed before parsing, so " 30 " gives 30.
		return value != null ? Integer.parseInt(value.trim()) : defaultValue;
	}

	public int getUsageLimit() {
		// An absent usage limit gives -1, the value License documents as "none". The grace periods
		// and the CPU limit also default to -1.
		return intProperty(USAGE_LIMIT, -1);
	}

	public int getUsageGracePeriod() {
		return intProperty(USAGE_GRACE_PERIOD, -1);
	}

	public int getActivationGracePeriod() {
		return intProperty(ACTIVATION_GRACE_PERIOD, -1);
	}

	public int getLockGracePeriod() {
		return intProperty(LOCK_GRACE_PERIOD, -1);
	}

	public int getCPULimit() {
		return intProperty(CPU_LIMIT, -1);
	}

	public long getMemoryLimit() {
		String value = getProperty(MEMORY_LIMIT, null);
		// It is parsed as a long so that a memory limit above Integer.MAX_VALUE can be stored;
		// when absent it is -1.
		return value != null ? Long.parseLong(value.trim()) : -1L;
	}

	public int getLockPeriod() {
		// The defaults differ: the lock period is 1 when absent, while the checkout period is 0.
		return intProperty(LOCK_PERIOD, 1);
	}

	public int getCheckoutPeriod() {
		return intProperty(CHECKOUT_PERIOD, 0);
	}

	public static String getLicenseTypeStr(int licenseType) {
		return LicenseDataImpl.licenseTypeLabel(licenseType);
	}

	public static int getLicenseType(String licenseTypeName) {
		return LicenseDataImpl.licenseTypeOf(licenseTypeName);
	}

	public static String getUserLicensingModelStr(int userLicensingModel) {
		// A model outside 0 to 5 is shown as its number, so 7 gives "7".
		return userLicensingModel >= 0 && userLicensingModel < userLicensingModelNames.length
				? userLicensingModelNames[userLicensingModel] : String.valueOf(userLicensingModel);
	}
}
