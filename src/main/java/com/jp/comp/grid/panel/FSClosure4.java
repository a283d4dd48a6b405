package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FSClosure4 implements ListSelectionListener {
    private final GridPanel.RowAction action;

    FSClosure4(GridPanel.RowAction action) {
        this.action = action;
    }

    @Override
    public void valueChanged(ListSelectionEvent ev) {
        action.panel.updateButtonStates();
    }
}
