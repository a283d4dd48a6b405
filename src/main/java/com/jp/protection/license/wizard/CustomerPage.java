package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.LicenseWizard;

import dev.gui.wizard.LoginPanel;

/**
 * The licensing wizard's page for the customer of a trial or commercial licence; it goes on to the licence
 * type (when licensing online) or the connection settings.
 */
public class CustomerPage extends CustomerPanel {
	public static final String pageName = "customer";

	public CustomerPage() {
		setName(pageName);
	}

	/** Names the page (the key the first page goes to). */
	public void setPageKey(String key) {
		setName(key);
	}

	@Override
	public String getNextStep() {
		setNextTarget(((LicenseWizard) wizard).isOnline() ? LicenseTypePage.pageName : LoginPanel.name);
		return super.getNextStep();
	}
}
