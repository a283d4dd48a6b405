/*
 * Row action whose performAction runs the panel's addSelectedColumns.
 */
package com.jp.comp.grid.panel;

class GridPanelHiddenColumnsRowAction extends GridPanel.RowAction {
    private final GridPanel panel;

    GridPanelHiddenColumnsRowAction(GridPanel panel) {
        // RowAction is inner to GridPanel, so this qualified call supplies its enclosing instance.
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void performAction() {
        panel.addSelectedColumns();
    }
}
