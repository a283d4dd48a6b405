package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EClosure2 extends AbstractAction {
    private final AccountEditDialog outer;

    EClosure2(AccountEditDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.addPermission();
    }
}
