/*
 * Mouse listener for the message list table that calls the dialog's editEntry on a double click
 * and ignores every other click count.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MessageListDialogTableMouseListener extends MouseAdapter {
    private final MessageListDialog outer;

    MessageListDialogTableMouseListener(MessageListDialog dialog) {
        this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.editEntry();
        }
    }
}
