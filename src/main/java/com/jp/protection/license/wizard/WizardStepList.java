package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.LicenseWizardFrame;

import java.util.ResourceBundle;

/**
 * The licence-lock wizard's progress page: entered, it checks the licence with the Licensing Server in a worker
 * thread (once, or again until it is granted), then closes the wizard or goes back.
 */
public class WizardStepList extends WorkerPage {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "check";

	public WizardStepList() {
		setName(pageName);
		header.setTitle(bundle.getString("check.title"));
		header.setSubtitle(bundle.getString("check.subtitle"));
	}

	public void addLabel(StepLabel step) {
		setWorker(step);
	}

	/** Sets the page to go back to. */
	public void setPreviousStep(String page) {
		setPageName(page);
	}

	@Override
	public boolean onEnter() {
		super.onEnter();
		final LicenseWizardFrame wizard = (LicenseWizardFrame) getDialog();
		startWorker(() -> wizard.runSelectedAction(), wizard::closeWizard);
		return true;
	}
}
