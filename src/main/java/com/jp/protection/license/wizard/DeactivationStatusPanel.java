package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.DeactivationDialog;

import dev.gui.wizard.OptionalStep;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * The deactivation wizard's progress page: entered, it deactivates the licence online in a worker thread.
 */
public class DeactivationStatusPanel extends OptionalStep {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "deactivation";

	protected Thread worker;

	public DeactivationStatusPanel() {
		setName(pageName);
		header.setTitle(bundle.getString("deactivation.title"));
		header.setSubtitle(bundle.getString("deactivation.subtitle"));
	}

	@Override
	public boolean onEnter() {
		super.onEnter();
		final DeactivationDialog dialog = (DeactivationDialog) getDialog();
		worker = new Thread(() -> {
			try {
				dialog.deactivateLicense();
			} finally {
				if (!Thread.currentThread().isInterrupted())
					SwingUtilities.invokeLater(dialog::onDeactivated);
			}
		});
		worker.start();
		return true;
	}

	@Override
	public boolean onCancel() {
		if (worker != null)
			worker.interrupt();
		return true;
	}

	@Override
	protected String getHelpText() {
		return null;
	}
}
