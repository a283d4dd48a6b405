package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FClosure8 implements ActionListener {
    private final GridPanel panel;

    FClosure8(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.removeSelectedColumns();
    }
}
