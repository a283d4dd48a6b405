/*
 * Mouse listener for the permissions table that calls the account dialog's editPermission on a
 * double click and ignores every other click count.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AccountEditDialogPermissionsTableMouseListener extends MouseAdapter {

    private final AccountEditDialog outer;

    AccountEditDialogPermissionsTableMouseListener(AccountEditDialog dialog) {
           this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.editPermission();
        }
    }
}
