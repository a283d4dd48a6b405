package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BClosure5 extends AbstractAction {
    private final EntryDialog outer;

    BClosure5(EntryDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
       this.outer.editEntry();
    }
}
