package com.jp.comp.grid.panel;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Scroll pane that takes the preferred size of the panel's view component.
 */
class GridPanelListScrollPane extends JScrollPane {
    /**
     * Both lists take the prototype list's preferred size, so they stay equal whatever they hold.
     */
    private final GridPanel panel;

    GridPanelListScrollPane(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public Dimension getPreferredSize() {
        return panel.viewComponent.getPreferredSize();
    }
}
