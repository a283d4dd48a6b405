/*
 * Action listener that passes 0 to the panel's moveSelectedColumns on each action event, where the
 * move-down listener passes 1.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridPanelMoveUpListener implements ActionListener {
    private final GridPanel panel;

    GridPanelMoveUpListener(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.moveSelectedColumns(0);
    }
}
