/*
 * Offers two radio buttons in one group, and getType turns the selection into 1 (online) or 2
 * (web). getNextStep uses that number to choose LicenseInfoPanel for 2 and CustomerPanel for
 * anything else. The value and email fields are only held for the host to set and read back;
 * nothing on the page shows or edits them.
 */
package com.jp.protection.license.wizard;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The activation wizard's first page: how to activate, type 1 online from this computer (on to the customer
 * page), type 2 on the vendor's web page (on to the licence information). It also keeps the key and e-mail
 * address the host hands on.
 */
public class KeyPanel extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "activation";

	protected WizardPane header = new WizardPane();
	protected JRadioButton onlineOption = new JRadioButton(bundle.getString("activation.online"));
	protected JRadioButton webOption = new JRadioButton(bundle.getString("activation.web"));
	/**
	 * Kept for the host and not shown on the page.
	 */
	protected String value;
	protected String email;

	public KeyPanel() {
		super(new GridBagLayout());
		setName(pageName);
		header.setTitle(bundle.getString("activation.title"));
		header.setSubtitle(bundle.getString("activation.subtitle"));
		// The group lets only one option be selected, which is what getType relies on.
		ButtonGroup group = new ButtonGroup();
		group.add(onlineOption);
		group.add(webOption);
		// Online is preselected, so getType returns 1 until the user picks the web option.
		onlineOption.setSelected(true);
		add(header, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(onlineOption, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(webOption, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public int getType() {
		// Any state other than the web option selected gives 1.
		return webOption.isSelected() ? 2 : 1;
	}

	public void setType(int type) {
		(type == 2 ? webOption : onlineOption).setSelected(true);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getNextStep() {
		// Type 2 leads to the licence information, and type 1 to the customer page.
		return getType() == 2 ? LicenseInfoPanel.panelName : CustomerPanel.pageName;
	}

	@Override
	public boolean canFinish() {
		// The wizard cannot finish from this page, and its outcome stays 0.
		return false;
	}

	@Override
	public int getOutcome() {
		return 0;
	}
}
