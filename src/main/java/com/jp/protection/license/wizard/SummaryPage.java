package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.LicenseWizard;

import java.util.ResourceBundle;

/**
 * The licensing wizard's progress page: entered, it asks for the licence in a worker thread, then applies it. A
 * licence sent by mail leads on to the key page.
 */
public class SummaryPage extends WorkerPage {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "summary";

	public SummaryPage() {
		setName(pageName);
		setNextTarget(KeyPage.pageName);
		header.setTitle(bundle.getString("summary.title"));
		header.setSubtitle(bundle.getString("summary.subtitle"));
	}

	public void addStep(StepLabel step) {
		setWorker(step);
	}

	/** Sets the page to return to when no licence was got. */
	public void setReturnPage(String page) {
		setPageName(page);
	}

	/** The page it leads to is for the result page; "Next" stays off. */
	@Override
	public boolean isSkipAllowed() {
		return false;
	}

	@Override
	public boolean onEnter() {
		super.onEnter();
		final LicenseWizard wizard = (LicenseWizard) getDialog();
		startWorker(() -> wizard.startLicensing(), wizard::applyLicense);
		return true;
	}
}
