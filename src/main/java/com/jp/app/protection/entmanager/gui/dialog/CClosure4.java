package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CClosure4 extends AbstractAction {
    private final MessageListDialog outer;

    CClosure4(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.editEntry();
    }
}
