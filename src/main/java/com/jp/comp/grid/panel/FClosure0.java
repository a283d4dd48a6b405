package com.jp.comp.grid.panel;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Scroll pane that takes the preferred size of the panel's view component.
 */
class FClosure0 extends JScrollPane {
    private final GridPanel panel;

    FClosure0(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public Dimension getPreferredSize() {
        return panel.viewComponent.getPreferredSize();
    }
}
