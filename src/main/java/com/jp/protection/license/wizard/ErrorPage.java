package com.jp.protection.license.wizard;

import com.jp.protection.ui.dialog.ProtectionWizard;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPanel;
import dev.lang.BitTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The first page of the licensing wizard: why a licence is needed, and the ways to get one (the states of
 * {@link ProtectionWizard}).
 */
public class ErrorPage extends WizardPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.license.wizard.WizardPages");
	public static final String pageName = "licensing";
	/** The wizard states of the ways, their option bits and their first pages. */
	static final int[] states = { 2, 3, 4, 6 };
	static final int[] optionBits = { 1, 2, 4, 8 };
	static final String[] targets = { CustomerPage.pageName, CustomerPage.pageName, KeyPage.pageName, ServerSelectPage.pageName };

	protected WizardPane header = new WizardPane();
	protected JLabel messageLabel = new JLabel();
	protected JRadioButton[] ways = new JRadioButton[states.length];

	public ErrorPage() {
		super(new GridBagLayout());
		setName(pageName);
		header.setTitle(bundle.getString("error.title"));
		header.setSubtitle(bundle.getString("error.subtitle"));
		add(header, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 5), 0, 0));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < ways.length; i++) {
			ways[i] = new JRadioButton(bundle.getString("error.way" + states[i]));
			group.add(ways[i]);
			add(ways[i], new GridBagConstraints(0, 2 + i, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		ways[0].setSelected(true);
		add(new JPanel(), new GridBagConstraints(0, 9, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/** Shows the ways the options allow (bits 1, 2, 4, 8; 0 all) and selects the first. */
	public void setOptions(int options) {
		boolean selected = false;
		for (int i = 0; i < ways.length; i++) {
			ways[i].setVisible(options == 0 || BitTools.checkBit(options, optionBits[i]));
			if (ways[i].isVisible() && !selected)
				ways[i].setSelected(selected = true);
		}
	}

	@Override
	public void updateDescription(String description) {
		super.updateDescription(description);
		String message = ((ProtectionWizard) wizard).getMessage();
		messageLabel.setText(message == null ? null : "<html>" + message + "</html>");
	}

	/** @return the first page of the chosen way, which becomes the wizard's state */
	@Override
	public String getNextStep() {
		for (int i = 0; i < ways.length; i++) {
			if (ways[i].isSelected()) {
				((ProtectionWizard) wizard).setState(states[i]);
				return targets[i];
			}
		}
		return null;
	}

	@Override
	public boolean canFinish() {
		return false;
	}

	@Override
	public int getOutcome() {
		return 0;
	}
}
