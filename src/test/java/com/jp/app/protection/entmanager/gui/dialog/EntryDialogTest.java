/*
 * Adds a web-service account through the Tools menu and checks what was stored. The script's steps
 * run in order, each on the next dialog to show: the accounts list, the account editor, the
 * message box raised by the blank login, and the permission form opened from the editor. After the
 * script the account and its permission are read back through the services.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.service.AccountPermissionService;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Web-service accounts: a new account (a blank login refused) saved with a permission on a product. */
public class EntryDialogTest {

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();
    }

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    @Test
    public void anAccountIsSavedWithItsPermissions() throws Exception {
        // addEntry brings up the account editor, driven by the next step; once it returns the list
        // must hold the new account.
        new DialogScript().then(EntryDialog.class, d -> {
            d.addEntry();
            assertEquals(1, d.tableModel.getRowCount());
            d.getOkButton().doClick();
        }).then(AccountEditDialog.class, a -> {
            // OK with an empty login raises the message box handled by the answer step below and
            // leaves the editor open.
            a.getOkButton().doClick();
            assertTrue(a.isVisible());
            a.loginField.setText("shop");
            a.passwordField.setText("pw");
            a.confirmField.setText("pw");
            // addPermission opens the form dialog handled by the last step; the row it adds shows
            // the product description in column 0 and TRUE in column 5.
            a.addPermission();
            assertEquals(1, a.tableModel.getRowCount());
            assertEquals("Product One", a.tableModel.getValueAt(0, 0));
            assertEquals(Boolean.TRUE, a.tableModel.getValueAt(0, 5));
            a.getOkButton().doClick();
        }).answer(JOptionPane.OK_OPTION, m -> assertEquals("Enter the login.", m))
                .then(JDialog.class, w -> DialogScript.find(w, FormPanel.class) != null, w -> {
                    FormPanel form = DialogScript.find(w, FormPanel.class);
                    // The delivery choice at index 1 is read back below as delivery type 1.
                    form.productCombo.setSelectedIndex(0);
                    form.deliveryCombo.setSelectedIndex(1);
                    form.checks[3].setSelected(true);
                    ((JDialog) w).getRootPane().getDefaultButton().doClick();
                }).run(() -> OptionsDialogTest.menuItem(frame, "Tools", "Web Service Accounts...").doClick());

        Main main = (Main) frame.getApplication();
        Account account = (Account) ((AccountService) main.getService(AccountService.class)).listAccounts().get(0);
        assertEquals("shop", account.getAccountLogin());
        // The password is stored encoded and decodes back to what was typed.
        assertEquals("pw", ComponentUtils.decodePassword(account.getAccountPassword()));
        List permissions = ((AccountPermissionService) main.getService(AccountPermissionService.class))
                .listProductsForAccount(account);
        AccountPermission permission = (AccountPermission) permissions.get(0);
        assertEquals("P1", permission.getProduct().getId());
        assertEquals(1, permission.getDeliveryType());
        assertTrue(permission.getActionActivation());
        assertFalse(permission.getActionGet());
    }
}
