/*
 * Forwards each action event to the pane's onPrimaryAction handler, keeping only the pane.
 */
package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the pane.
class InternetConnectionPaneDefaultRadioListener implements ActionListener {
	final InternetConnectionPane pane;
	InternetConnectionPaneDefaultRadioListener(InternetConnectionPane pane) {
		this.pane = pane;
	}
	public void actionPerformed(ActionEvent e) {
		pane.onPrimaryAction(e);
	}
}
