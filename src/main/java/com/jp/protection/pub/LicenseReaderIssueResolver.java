package com.jp.protection.pub;

/**
 * Resolves a licence that is missing or cannot be read, e.g. by choosing another licence file.
 */
public interface LicenseReaderIssueResolver {
	/** @return true when the issue was resolved and the licence is to be read again */
	boolean resolveIssue(LicenseReader reader, String reason);
}
