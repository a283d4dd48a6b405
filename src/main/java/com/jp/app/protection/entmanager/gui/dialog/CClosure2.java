package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CClosure2 extends MouseAdapter {
    private final MessageListDialog outer;

    CClosure2(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.editEntry();
        }
    }
}
