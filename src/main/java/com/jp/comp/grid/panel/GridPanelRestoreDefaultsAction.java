/*
 * Refresh action whose refresh delegates to the panel's restoreDefaults.
 */
package com.jp.comp.grid.panel;

class GridPanelRestoreDefaultsAction extends GridPanel.RefreshAction {
    private final GridPanel panel;

    GridPanelRestoreDefaultsAction(GridPanel panel) {
        // Supplies the enclosing GridPanel that the inner RefreshAction class needs.
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void refresh() {
        panel.restoreDefaults();
    }
}
