/*
 * When the page is entered, it runs the dialog's deactivateLicense in a worker thread through
 * startWorker. It then passes onDeactivated to run on the event thread, unless the wizard was
 * cancelled.
 */
package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.DeactivationDialog;

import java.util.ResourceBundle;

/**
 * The deactivation wizard's progress page: entered, it deactivates the licence online in a worker thread.
 */
public class DeactivationStatusPanel extends WorkerPage {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "deactivation";

	public DeactivationStatusPanel() {
		setName(pageName);
		header.setTitle(bundle.getString("deactivation.title"));
		header.setSubtitle(bundle.getString("deactivation.subtitle"));
	}

	@Override
	public boolean onEnter() {
		// The inherited entry steps run first, then the work starts.
		super.onEnter();
		final DeactivationDialog dialog = (DeactivationDialog) getDialog();
		startWorker(() -> dialog.deactivateLicense(), dialog::onDeactivated);
		return true;
	}
}
