/*
 * Row action whose performAction runs the panel's removeSelectedColumns.
 */
package com.jp.comp.grid.panel;

class GridPanelShownColumnsRowAction extends GridPanel.RowAction {
    private final GridPanel panel;

    GridPanelShownColumnsRowAction(GridPanel panel) {
        // The qualified super call supplies the enclosing GridPanel that the inner RowAction
        // needs.
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void performAction() {
        panel.removeSelectedColumns();
    }
}
