/*
 * Swing action that calls deletePermission on the account edit dialog it was built with, each time
 * the action fires.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AccountEditDialogDeletePermissionAction extends AbstractAction {
    private final AccountEditDialog outer;

    AccountEditDialogDeletePermissionAction(AccountEditDialog dialog) {
           this.outer = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.deletePermission();
    }
}
