package com.jp.protection.license.wizard;

/** An opaque flag of the wizard pages; it keeps its default, false. */
public class BuildFlags {
	public static boolean controlFlag;
}
