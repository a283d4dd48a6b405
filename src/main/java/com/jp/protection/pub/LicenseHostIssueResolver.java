package com.jp.protection.pub;

/**
 * Resolves a refused licence check (activation, expiry, lock), e.g. with a wizard.
 */
public interface LicenseHostIssueResolver {
	/** @return true when the issue was resolved and the licence is to be checked again */
	boolean resolveIssue(LicenseHost host, License license);
}
