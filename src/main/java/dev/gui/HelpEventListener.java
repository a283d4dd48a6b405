/*
 * Receives help requests, each carrying the RolloverListener that raised it and the component
 * concerned.
 */
package dev.gui;

import java.util.EventListener;

import javax.swing.JComponent;

public interface HelpEventListener extends EventListener {
	public void onHelpRequested(RolloverListener source, JComponent component);
}
