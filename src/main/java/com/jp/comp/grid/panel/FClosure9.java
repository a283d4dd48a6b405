package com.jp.comp.grid.panel;

class FClosure9 implements Runnable {
    private final GridPanel panel;

    FClosure9(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.focusComponent.requestFocus();
    }
}
