package com.jp.protection.pub.pro.activation;

/**
 * Hears that an activation was made.
 */
public interface BuildFlagsListener {
	void notifyBuildFlags(BuildFlags flags, int count);
}
