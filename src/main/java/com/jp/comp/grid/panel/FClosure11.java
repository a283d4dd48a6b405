package com.jp.comp.grid.panel;

class FClosure11 extends GridPanel.RowAction {
    private final GridPanel panel;

    FClosure11(GridPanel panel) {
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void performAction() {
        panel.addSelectedColumns();
    }
}
