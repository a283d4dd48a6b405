/*
 * Swing action that calls deleteEntry on the message list dialog it was built with, every time it
 * fires.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MessageListDialogDeleteAction extends AbstractAction {
    private final MessageListDialog outer;

    MessageListDialogDeleteAction(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
         this.outer.deleteEntry();
    }
}
