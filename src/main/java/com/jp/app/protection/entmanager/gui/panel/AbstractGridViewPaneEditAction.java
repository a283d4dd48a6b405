/*
 * Action that calls the pane's editEntity and takes its enabled state from the pane's
 * canEditEntity. This leaves the pane alone to decide when editing is allowed.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class AbstractGridViewPaneEditAction extends UpdatableBasicAction {
	private final AbstractGridViewPane pane;
	static final long serialVersionUID = 7403617760098469894L;

	AbstractGridViewPaneEditAction(final AbstractGridViewPane pane) {
		this.pane = pane;
	}

	public void performAction(final Object sourceIn, final String name) {
		this.pane.editEntity();
	}

	public void updateEnabled(final Object attributes) {
		setEnabled(this.pane.canEditEntity());
	}
}
