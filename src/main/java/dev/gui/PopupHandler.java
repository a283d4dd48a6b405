/*
 * Base for per-type popup preparation: performAction runs before a popup shows, and the listener
 * methods do nothing unless overridden.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class PopupHandler implements PopupMenuListener {
	public abstract void performAction(Component c, JPopupMenu p, Point pressPoint);

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
