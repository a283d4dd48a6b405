package com.jp.comp.grid.panel;

class FClosure16 extends GridPanel.RowAction {
    private final GridPanel panel;

    FClosure16(GridPanel panel) {
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void performAction() {
        panel.removeSelectedColumns();
    }
}
