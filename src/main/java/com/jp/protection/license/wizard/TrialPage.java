package com.jp.protection.license.wizard;

import dev.gui.wizard.LoginPanel;

/**
 * The licensing wizard's page for the customer of a licence asked for with a key; it goes on to the connection
 * settings.
 */
public class TrialPage extends CustomerPanel {
	public static final String pageName = "keyCustomer";

	public TrialPage() {
		setName(pageName);
		setNextTarget(LoginPanel.name);
	}
}
