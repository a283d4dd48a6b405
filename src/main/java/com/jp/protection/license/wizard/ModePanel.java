/*
 * Offers an online and an offline radio button in one group. setFlags hides the options the flags
 * do not allow and selects a visible one. The single isOnline test decides all three wizard
 * answers together: the next page, whether the wizard may finish, and the outcome. Each click
 * calls refresh(), because canFinish changes with the choice.
 */
package com.jp.protection.license.wizard;

import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import dev.lang.BitTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The deactivation wizard's page for the way to tell the vendor: online (bit 1; finishing starts it, or on to the
 * connection settings) or offline (bit 2; on to the system information to send).
 */
public class ModePanel extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "mode";

	protected WizardPane header = new WizardPane();
	protected JRadioButton onlineOption = new JRadioButton(bundle.getString("mode.online"));
	protected JRadioButton offlineOption = new JRadioButton(bundle.getString("mode.offline"));

	public ModePanel() {
		super(new GridBagLayout());
		setName(pageName);
		header.setTitle(bundle.getString("mode.title"));
		header.setSubtitle(bundle.getString("mode.subtitle"));
		ButtonGroup group = new ButtonGroup();
		group.add(onlineOption);
		group.add(offlineOption);
		// Online is selected until setFlags or the user changes it.
		onlineOption.setSelected(true);
		// The finish state depends on which option is selected, so each click calls refresh().
		onlineOption.addActionListener(e -> refresh());
		offlineOption.addActionListener(e -> refresh());
		add(header, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(onlineOption, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(offlineOption, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/** Shows the ways the flags allow (none: both) and selects the first. */
	public void setFlags(int flags) {
		// Bit 1 allows online, bit 2 allows offline, and 0 allows both. With flags 2, online is
		// hidden and offline is selected; with 3, both show and online is selected.
		onlineOption.setVisible(flags == 0 || BitTools.checkBit(flags, 1));
		// When neither bit is set but flags is not 0 (for example 4), both options are hidden and
		// offline is the one selected.
		offlineOption.setVisible(flags == 0 || BitTools.checkBit(flags, 2));
		(onlineOption.isVisible() ? onlineOption : offlineOption).setSelected(true);
	}

	public boolean isOnline() {
		return onlineOption.isSelected();
	}

	@Override
	public String getNextStep() {
		// Online leads to the connection settings, and offline to the system information page.
		return isOnline() ? LoginPanel.name : SystemInfoPanel.panelName;
	}

	@Override
	public boolean canFinish() {
		// Only the online choice lets the wizard finish from here.
		return isOnline();
	}

	@Override
	public int getOutcome() {
		// The outcome is 1 for online and 0 for offline, matching canFinish.
		return isOnline() ? 1 : 0;
	}
}
