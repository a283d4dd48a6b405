package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the pane.
class InternetConnectionPaneClosure2 implements ActionListener {
	final InternetConnectionPane pane;
	InternetConnectionPaneClosure2(InternetConnectionPane pane) {
		this.pane = pane;
	}
	public void actionPerformed(ActionEvent e) {
		pane.onSecondaryAction(e);
	}
}
