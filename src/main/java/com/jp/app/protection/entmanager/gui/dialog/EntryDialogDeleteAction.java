/*
 * Swing action that calls deleteEntry on the entry dialog it was built with, every time it fires.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EntryDialogDeleteAction extends AbstractAction {
    private final EntryDialog outer;

    EntryDialogDeleteAction(EntryDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
       this.outer.deleteEntry();
    }
}
