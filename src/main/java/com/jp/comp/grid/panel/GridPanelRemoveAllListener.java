/*
 * Action listener that calls the panel's removeAllColumns on every action event; the event itself
 * is never read.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridPanelRemoveAllListener implements ActionListener {
    private final GridPanel panel;

    GridPanelRemoveAllListener(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.removeAllColumns();
    }
}
