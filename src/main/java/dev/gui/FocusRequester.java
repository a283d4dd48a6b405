package dev.gui;

import java.awt.Component;

/**
 *	FocusRequester requests the focus for the component
 *  handed to its constructor when run, e.g. on the event thread.
 */
public class FocusRequester implements Runnable {
	protected Component component;

	public FocusRequester(Component comp) {
		component = comp;
	}

	public void run() {
		component.requestFocus();
	}
}
