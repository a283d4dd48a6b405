package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EClosure9 extends MouseAdapter {

    private final AccountEditDialog outer;

    EClosure9(AccountEditDialog dialog) {
           this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.editPermission();
        }
    }
}
