/*
 * Mouse listener that runs the row action when a list row is double-clicked.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GridPanelRowActionDoubleClickListener extends MouseAdapter {
    private final GridPanel.RowAction action;
    private final GridPanel panel;

    GridPanelRowActionDoubleClickListener(GridPanel.RowAction action, GridPanel panel) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
        // Only a click count of exactly 2 fires it, so single clicks and the third click of a
        // triple click do nothing.
        if (ev.getClickCount() == 2)
            action.performAction();
    }
}
