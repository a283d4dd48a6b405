package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the pane.
class InternetConnectionPaneClosure0 implements ActionListener {
	final InternetConnectionPane pane;
	InternetConnectionPaneClosure0(InternetConnectionPane pane) {
		this.pane = pane;
	}
	public void actionPerformed(ActionEvent e) {
		pane.onPrimaryAction(e);
	}
}
