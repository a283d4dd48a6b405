/*
 * Mouse listener for the permissions table's viewport. A double click calls the account dialog's
 * addPermission, and a single click gives keyboard focus to the dialog's permissionsTable.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AccountEditDialogPermissionsViewportMouseListener extends MouseAdapter {
    private final AccountEditDialog outer;

    AccountEditDialogPermissionsViewportMouseListener(AccountEditDialog dialog) {
         this.outer = dialog;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            this.outer.addPermission();
            // When BaseDialog.controlFlag is zero, the handler stops here after the add.
            if (BaseDialog.controlFlag == 0) {
                return;
            }
        }

        if (event.getClickCount() == 1) {
            this.outer.permissionsTable.requestFocus();
        }
    }
}
