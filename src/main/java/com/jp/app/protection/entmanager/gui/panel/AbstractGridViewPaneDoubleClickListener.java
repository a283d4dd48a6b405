/*
 * Mouse listener that opens the pane's details view on a double click. Single clicks, and any
 * click while no entity is selected, do nothing.
 */
package com.jp.app.protection.entmanager.gui.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AbstractGridViewPaneDoubleClickListener extends MouseAdapter {
	private final AbstractGridViewPane pane;

	AbstractGridViewPaneDoubleClickListener(final AbstractGridViewPane pane) {
		this.pane = pane;
	}

	public void mouseClicked(final MouseEvent evt) {
		if ((evt.getClickCount() == 2) && (this.pane.getSelectedEntity() != null)) {
			this.pane.viewEntityDetails();
		}
	}
}
