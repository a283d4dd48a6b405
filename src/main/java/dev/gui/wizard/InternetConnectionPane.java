package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

/**
 * The proxy settings of {@link LoginPanel} as a pane of their own, loaded
 * from and saved to a preferences node.
 */
public class InternetConnectionPane extends LoginPanel {
	public InternetConnectionPane() {
		// Each radio's own listener is swapped for a forwarder, so a choice goes through
		// onPrimaryAction or onSecondaryAction.
		defaultRadio.removeActionListener(this);
		defaultRadio.addActionListener(new InternetConnectionPaneDefaultRadioListener(this));
		proxyRadio.removeActionListener(this);
		proxyRadio.addActionListener(new InternetConnectionPaneProxyRadioListener(this));
	}

	public void loadSettings(Preferences settings) {
		setPrefs(settings);
		updateDescription(null);
	}

	public void saveSettings(Preferences settings) {
		// The node given becomes the pane's preferences before the save writes to it.
		setPrefs(settings);
		saveSettings();
	}

	public boolean isInputValid() {
		return validateInput();
	}

	void onPrimaryAction(ActionEvent e) {
		onDefaultSelected(e);
	}

	void onSecondaryAction(ActionEvent e) {
		onProxySelected(e);
	}
}
