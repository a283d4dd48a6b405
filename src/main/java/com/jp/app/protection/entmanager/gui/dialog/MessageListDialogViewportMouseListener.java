/*
 * Handles clicks on the message list dialog's viewport: a double click asks the dialog to add an
 * entry, and a single click gives the message table keyboard focus.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MessageListDialogViewportMouseListener extends MouseAdapter {
    private final MessageListDialog outer;

    MessageListDialogViewportMouseListener(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.addEntry();
            if (BaseDialog.controlFlag == 0) {
                return;
            }
        }

        if (event.getClickCount() == 1) {
            this.outer.messageTable.requestFocus();
        }
    }
}
