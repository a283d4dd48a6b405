/*
 * Action listener that calls the panel's addSelectedColumns on every action event, without reading
 * the event's source or command.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridPanelAddSelectedListener implements ActionListener {
    private final GridPanel panel;

    GridPanelAddSelectedListener(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addSelectedColumns();
    }
}
