/*
 * Action that collapses every row of the pane's grid. It is enabled only when the grid has at
 * least one row and is hierarchical.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class AbstractGridViewPaneCollapseAllAction extends UpdatableBasicAction {
	private final AbstractGridViewPane pane;
	static final long serialVersionUID = 2228172581156061521L;

	AbstractGridViewPaneCollapseAllAction(final AbstractGridViewPane pane) {
		this.pane = pane;
		this.setLabel("Collapse all");
	}

	public void performAction(final Object sourceIn, final String name) {
		this.pane.getGrid().collapseAllRows();
	}

	/**
	 * An empty or flat grid has nothing to collapse, so the action stays disabled.
	 */
	public void updateEnabled(final Object attributes) {
		setEnabled(
				(this.pane.getGrid().getRowCount() > 0) && (this.pane.getGrid().isHierarchical()));
	}
}
