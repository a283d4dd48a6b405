/*
 * Runnable that asks the panel's focusComponent for keyboard focus each time it runs.
 */
package com.jp.comp.grid.panel;

class GridPanelInitialFocusTask implements Runnable {
    private final GridPanel panel;

    GridPanelInitialFocusTask(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.focusComponent.requestFocus();
    }
}
