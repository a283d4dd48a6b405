/*
 * Shows one text field for the licence key and goes on to TrialPage, which the constructor sets as
 * nextTarget. The key is trimmed and checked on both getNextStep and getOutcome, so each attempt
 * to leave the page shows an error when it is malformed.
 */
package com.jp.protection.license.wizard;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The licensing wizard's page for the licence key: letters and digits in groups joined by dashes.
 */
public class KeyPage extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "key";

	protected WizardPane header = new WizardPane();
	protected JLabel keyLabel = new JLabel(bundle.getString("key.label"));
	protected JTextField keyField = new JTextField(25);

	public KeyPage() {
		super(new GridBagLayout());
		setName(pageName);
		// The target is fixed here, so getNextStep never picks another page.
		setNextTarget(TrialPage.pageName);
		header.setTitle(bundle.getString("key.title"));
		header.setSubtitle(bundle.getString("key.subtitle"));
		keyLabel.setLabelFor(keyField);
		add(header, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(keyField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public String getKey() {
		return keyField.getText().trim();
	}

	public void setKey(String key) {
		keyField.setText(key);
	}

	/** @return whether the key is well formed; if not, says so */
	protected boolean validateInput() {
		// The key must be one or more letters or digits, optionally followed by groups that each
		// start with a single dash. "AB12-CD34" passes, while "", "AB-", "-AB" and "AB--CD" fail,
		// as do spaces inside the key.
		boolean valid = getKey().matches("[A-Za-z0-9]+(-[A-Za-z0-9]+)*");
		if (!valid)
			showError(bundle.getString("key.invalid"));
		return valid;
	}

	@Override
	public String getNextStep() {
		// A malformed key returns WizardDialog.noStepName instead of TrialPage.
		return validateInput() ? nextTarget : WizardDialog.noStepName;
	}

	@Override
	public boolean canFinish() {
		// The key page cannot finish the wizard; it only leads on.
		return false;
	}

	@Override
	public int getOutcome() {
		return validateInput() ? 1 : 0;
	}
}
