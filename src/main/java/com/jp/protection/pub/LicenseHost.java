package com.jp.protection.pub;

/**
 * Holds the licence of a protected application and resolves the issues its check finds.
 */
public interface LicenseHost {
	License getLicense();

	LicenseHostIssueResolver getHostIssueResolver();

	void setHostIssueResolver(LicenseHostIssueResolver resolver);

	/** @return the engine the licensing wizard works with */
	Object getWizardEngine();
}
