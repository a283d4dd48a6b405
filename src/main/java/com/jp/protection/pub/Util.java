package com.jp.protection.pub;

/**
 * Utility methods of the runtime.
 */
public class Util {
	/**
	 * @return the user's home directory
	 */
	public static String getUserHomeDirectory() {
		return System.getProperty("user.home");
	}
}
