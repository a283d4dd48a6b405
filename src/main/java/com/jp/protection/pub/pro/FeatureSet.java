package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The product features the application needs; a licence that does not have them all is refused.
 */
public class FeatureSet {
	protected LicenseGuard guard;
	protected Set<String> requiredFeatures = new LinkedHashSet<String>();

	public FeatureSet(LicenseGuard guard) {
		this.guard = guard;
	}

	public void addFeature(String feature) {
		requiredFeatures.add(feature);
	}

	/** @return whether the licence has every required feature (evaluation flags for an evaluation licence) */
	public boolean check(License license) {
		int index = license.getLicenseType() == 3 ? 0 : 1;
		for (String feature : requiredFeatures)
			if (!license.isProductFeatureSupported(feature, index))
				return false;
		return true;
	}
}
