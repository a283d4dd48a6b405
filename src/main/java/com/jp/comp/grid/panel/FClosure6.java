package com.jp.comp.grid.panel;

class FClosure6 extends GridPanel.RefreshAction {
    private final GridPanel panel;

    FClosure6(GridPanel panel) {
        panel.super();
        this.panel = panel;
    }

    @Override
    protected void refresh() {
        panel.restoreDefaults();
    }
}
