package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FClosure7 implements ActionListener {
    private final GridPanel panel;

    FClosure7(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.removeAllColumns();
    }
}
