/*
 * Refresh action that reloads the panel's columns and then updates its button states.
 */
package com.jp.comp.grid.panel;

class GridPanelReloadAction extends GridPanel.RefreshAction {
    private final GridPanel panel;

    GridPanelReloadAction(GridPanel panel) {
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void refresh() {
        panel.reloadColumns();
        // Runs after reloadColumns, so the button update sees the reloaded state.
        panel.updateButtonStates();
    }
}
