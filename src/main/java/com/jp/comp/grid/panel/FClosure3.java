package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FClosure3 implements ActionListener {
    private final GridPanel panel;

    FClosure3(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.addSelectedColumns();
    }
}
