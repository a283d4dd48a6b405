/*
 * Lets a button trigger a RefreshAction: each action event calls refresh on the wrapped action,
 * which alone decides what refreshing does.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridPanelRefreshActionButtonListener implements ActionListener {
    private final GridPanel.RefreshAction action;

    GridPanelRefreshActionButtonListener(GridPanel.RefreshAction action) {
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        action.refresh();
    }
}
