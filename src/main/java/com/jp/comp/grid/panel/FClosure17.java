package com.jp.comp.grid.panel;

class FClosure17 extends GridPanel.RefreshAction {
    private final GridPanel panel;

    FClosure17(GridPanel panel) {
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void refresh() {
        panel.reloadColumns();
        panel.updateButtonStates();
    }
}
