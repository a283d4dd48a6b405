package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FClosure5 implements ActionListener {
    private final GridPanel panel;

    FClosure5(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.moveSelectedColumns(0);
    }
}
