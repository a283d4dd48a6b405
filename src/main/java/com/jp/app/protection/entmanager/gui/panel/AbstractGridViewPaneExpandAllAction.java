/*
 * Action that expands every row of the pane's grid. It is enabled only when the grid holds at
 * least one row and is hierarchical.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class AbstractGridViewPaneExpandAllAction extends UpdatableBasicAction {
	private final AbstractGridViewPane pane;
	static final long serialVersionUID = 2733105111558193794L;

	AbstractGridViewPaneExpandAllAction(final AbstractGridViewPane pane) {
		this.pane = pane;
		this.setLabel("Expand all");
	}

	public void performAction(final Object sourceIn, final String name) {
		this.pane.getGrid().expandAllRows();
	}

	/**
	 * With zero rows or a flat grid there is nothing to expand, so the action stays disabled.
	 */
	public void updateEnabled(final Object attributes) {
		setEnabled(
				(this.pane.getGrid().getRowCount() > 0) && (this.pane.getGrid().isHierarchical()));
	}
}
