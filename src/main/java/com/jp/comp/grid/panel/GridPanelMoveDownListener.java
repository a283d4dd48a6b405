/*
 * Action listener that passes 1 to the panel's moveSelectedColumns on each action event; the
 * move-up listener passes 0.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridPanelMoveDownListener implements ActionListener {
    private final GridPanel panel;

    GridPanelMoveDownListener(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.moveSelectedColumns(1);
    }
}
