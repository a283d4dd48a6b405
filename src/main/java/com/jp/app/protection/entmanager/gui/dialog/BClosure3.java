package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BClosure3 extends AbstractAction {
    private final EntryDialog outer;

    BClosure3(EntryDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
       this.outer.deleteEntry();
    }
}
