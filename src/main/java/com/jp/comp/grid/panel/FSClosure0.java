package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FSClosure0 extends AbstractAction {
    private final GridPanel.RowAction action;

    FSClosure0(GridPanel.RowAction action) {
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        action.performAction();
    }
}
