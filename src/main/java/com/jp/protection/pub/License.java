package com.jp.protection.pub;

import java.util.Collection;

/**
 * A licence: its base values, its text, its product features and its properties, and the state the
 * licence check gave it.
 */
public interface License extends LicenseBase {
	String getLicenseText();

	/** @return the names of the product features */
	Collection getProductFeatureNames();

	/**
	 * @param feature the feature name
	 * @param index the flag index: 0 evaluation, 1 commercial, 2 evaluation expired, 3 commercial expired,
	 *            4 failed
	 * @return whether the feature is on for that case
	 */
	boolean isProductFeatureSupported(String feature, int index);

	Collection getPropertyNames();

	String getProperty(String name, String defaultValue);

	/** @return the state the licence check gave this licence (2 valid, 3 expired, 4 to 7 refused) */
	int getLicenseState();

	/** @return the usage limit, or -1 for none */
	int getUsageLimit();

	int getUsageGracePeriod();

	int getActivationGracePeriod();

	int getLockGracePeriod();

	int getCPULimit();

	long getMemoryLimit();

	int getLockPeriod();

	int getCheckoutPeriod();
}
