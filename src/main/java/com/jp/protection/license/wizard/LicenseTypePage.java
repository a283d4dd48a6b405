/*
 * Asks only for a number of seats, through a spinner limited to 1–9999, and getParams returns it
 * as the single entry "seats" of a new map. The page always goes on to LoginPanel.name without a
 * check, since the model keeps the value in range. It may also finish the wizard, with outcome 1.
 */
package com.jp.protection.license.wizard;

import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The licensing wizard's page for the licence asked for online: its number of seats, sent as the request's
 * parameter "seats".
 */
public class LicenseTypePage extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "licenseType";

	protected WizardPane header = new WizardPane();
	/**
	 * The model starts at 1 and steps by 1 between 1 and 9999, so the value is never zero or
	 * negative.
	 */
	protected JSpinner seatsSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));

	public LicenseTypePage() {
		super(new GridBagLayout());
		setName(pageName);
		// The next page is fixed here, and getNextStep returns it unchanged.
		setNextTarget(LoginPanel.name);
		header.setTitle(bundle.getString("type.title"));
		header.setSubtitle(bundle.getString("type.subtitle"));
		JLabel seatsLabel = new JLabel(bundle.getString("type.seats"));
		seatsLabel.setLabelFor(seatsSpinner);
		add(header, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(seatsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(seatsSpinner, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public Map getParams() {
		// Each call builds a fresh map, so changing a returned map does not affect later calls.
		Map params = new HashMap();
		// The value is the spinner's current Integer. For example, with the spinner at 5 the map
		// holds "seats" mapped to 5.
		params.put("seats", seatsSpinner.getValue());
		return params;
	}

	@Override
	public String getNextStep() {
		// No validation runs before the page moves on.
		return nextTarget;
	}

	@Override
	public boolean canFinish() {
		return true;
	}

	@Override
	public int getOutcome() {
		return 1;
	}
}
