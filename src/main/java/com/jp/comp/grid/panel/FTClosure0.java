package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FTClosure0 implements ActionListener {
    private final GridPanel.RefreshAction action;

    FTClosure0(GridPanel.RefreshAction action) {
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        action.refresh();
    }
}
