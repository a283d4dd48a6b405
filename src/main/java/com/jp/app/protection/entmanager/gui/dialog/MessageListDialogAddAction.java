/*
 * Swing action that calls addEntry on the message list dialog it was built with, every time it
 * fires.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MessageListDialogAddAction extends AbstractAction {
    private final MessageListDialog outer;

    MessageListDialogAddAction(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.addEntry();
    }
}
