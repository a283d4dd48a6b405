package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EClosure3 extends AbstractAction {
    private final AccountEditDialog outer;

    EClosure3(AccountEditDialog dialog) {
           this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.deletePermission();
    }
}
