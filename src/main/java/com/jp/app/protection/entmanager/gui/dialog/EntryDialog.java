/*
 * Lists web-service accounts in a table bound through a BeanTableModel to Account properties,
 * loaded from the account service by reloadEntries. Adding, editing and deleting go through
 * AccountEditDialog and the account and permission services, then update the model's bean list,
 * fire the matching row event and set modified. Enter, Insert and Delete on the table and the
 * mouse listeners are handed this dialog to reach those operations. showDialog runs the whole
 * life: load rows, show, commit or roll back by the result, release the services by clearing the
 * bean context, and dispose.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.service.AccountPermissionService;
import com.jp.app.protection.entmanager.service.AccountService;

import dev.gui.CaptionViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The web-service accounts: a list with Add, Edit and Delete; each account is edited with its per-product
 * permissions in {@link AccountEditDialog}.
 */
public class EntryDialog extends BaseDialog {

    /**
     * Model indexes 0 to 3 follow the order of the columns array; the property names set below
     * bind each column to an Account bean property.
     */
    protected final TableColumnEx loginColumn = new TableColumnEx(0);
    protected final TableColumnEx activeColumn = new TableColumnEx(1);
    protected final TableColumnEx nameColumn = new TableColumnEx(2);
    protected final TableColumnEx descriptionColumn = new TableColumnEx(3);
    protected final TableColumnEx[] columns = {loginColumn, activeColumn, nameColumn, descriptionColumn};
    protected final BeanTableModel tableModel = new BeanTableModel(columns, Account.class);

    JScrollPane entryScroll = new JScrollPane();
    JTable entryTable = new JTable();
    protected AccountService accountService;
    protected AccountPermissionService permissionService;

    public EntryDialog(Frame owner, String title) {
        super(owner, title);
        entryScroll.setPreferredSize(new Dimension(500, 250));
        entryScroll.setViewport(new CaptionViewport());
        entryScroll.getViewport().add(entryTable, null);
        entryScroll.getViewport().addMouseListener(new EntryDialogViewportMouseListener(this));
        entryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Keeps the table from building default columns from the model, so only the four
        // configured columns added below appear.
        entryTable.setAutoCreateColumnsFromModel(false);
        entryTable.setModel(tableModel);
        entryTable.addMouseListener(new EntryDialogTableMouseListener(this));
        // Adjusting events are skipped so the buttons are updated once per finished selection
        // change.
        entryTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    updateButtonStates();
            }
        });
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work whenever the table or a component
        // inside it has focus.
        bindKey(KeyEvent.VK_ENTER, "edit", new EntryDialogEditAction(this));
        bindKey(KeyEvent.VK_INSERT, "add", new EntryDialogAddAction(this));
        bindKey(KeyEvent.VK_DELETE, "delete", new EntryDialogDeleteAction(this));
        mainPanel.add(entryScroll, new GridBagConstraints(0, 0, 1, 10, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

        loginColumn.setPropertyName("accountLogin");
        loginColumn.setName("Login");
        activeColumn.setPropertyName("active");
        activeColumn.setName("Active");
        activeColumn.setColumnClass(Boolean.class);
        activeColumn.setMaxWidth(50);
        nameColumn.setPropertyName("name");
        nameColumn.setName("Name");
        descriptionColumn.setPropertyName("description");
        descriptionColumn.setName("Description");
        for (int i = 0; i < columns.length; i++)
            entryTable.getColumnModel().addColumn(columns[i]);
        // Looks up the services this dialog uses; it must run before reloadEntries, which reads
        // accountService.
        initServices(owner);
    }

    private void bindKey(int key, String name, javax.swing.Action action) {
        entryTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, 0), name);
        entryTable.getActionMap().put(name, action);
    }

    /**
     * The first row is selected so Edit and Delete are usable at once; an empty list leaves no
     * selection and both disabled.
     */
    protected void reloadEntries() {
        tableModel.setBeanList(accountService.listAccounts());
        if (tableModel.getRowCount() > 0)
            entryTable.setRowSelectionInterval(0, 0);
        updateButtonStates();
    }

    /**
     * Delete is enabled exactly when Edit is, both needing a selected row (getSelectedRow returns
     * -1 for none).
     */
    protected void updateButtonStates() {
        editButton.setEnabled(entryTable.getSelectedRow() != -1);
        deleteButton.setEnabled(editButton.isEnabled());
    }

    /**
     * Precondition: a row is selected; callers check the enabled button state before calling.
     */
    protected Account getSelectedAccount() {
        return (Account) tableModel.getBeanList().get(entryTable.getSelectedRow());
    }

    /**
     * The new account is checked against the whole current list and starts with an empty
     * permission list; on OK it is loaded through the service, appended as the last row and
     * selected.
     */
    protected void addEntry() {
        List permissions = new ArrayList();
        Account account = AccountEditDialog.editAccount(this, "New Account", accountService.getCurrentAccount(),
                tableModel.getBeanList(), permissions);
        if (account != null) {
            accountService.load(account);
            tableModel.getBeanList().add(account);
            int row = tableModel.getRowCount() - 1;
            tableModel.fireTableRowsInserted(row, row);
            entryTable.setRowSelectionInterval(row, row);
            modified = true;
        }
    }

    /**
     * The Enter binding can fire with no row selected, so the button state guards the call to
     * getSelectedAccount.
     */
    protected void editEntry() {
        if (!editButton.isEnabled())
            return;
        Account account = getSelectedAccount();
        if (AccountEditDialog.editAccount(this, "Edit Account " + account.getAccountLogin(), account,
                tableModel.getBeanList(), permissionService.listProductsForAccount(account)) != null) {
            int row = entryTable.getSelectedRow();
            tableModel.fireTableRowsUpdated(row, row);
            modified = true;
        }
    }

    /**
     * Permissions of the account are removed before the account itself. Then the selection stays
     * on the same index or moves up: with 3 rows, deleting row 2 leaves 2 rows and selects row 1;
     * deleting the only row gives -1 and selects nothing.
     */
    protected void deleteEntry() {
        if (!deleteButton.isEnabled() || JOptionPane.showConfirmDialog(this, "Delete the selected account?",
                "Delete Account", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        int row = entryTable.getSelectedRow();
        Account account = getSelectedAccount();
        for (Iterator it = permissionService.listProductsForAccount(account).iterator(); it.hasNext();)
            permissionService.removePermission((com.jp.app.protection.entmanager.entity.AccountPermission) it.next());
        accountService.remove(account);
        tableModel.getBeanList().remove(row);
        tableModel.fireTableRowsDeleted(row, row);
        if (row >= tableModel.getRowCount())
            row--;
        if (row >= 0)
            entryTable.setRowSelectionInterval(row, row);
        updateButtonStates();
        modified = true;
    }

    public void initServices(Component parent) {
        super.initServices(parent);
        accountService = (AccountService) getService(AccountService.class);
        permissionService = (AccountPermissionService) getService(AccountPermissionService.class);
    }

    /**
     * A null context means the dialog is being detached, so both services are released before the
     * superclass drops the context.
     */
    public void setBeanContext(BeanContext beanContext) throws PropertyVetoException {
        if (beanContext == null) {
            releaseService(accountService);
            releaseService(permissionService);
        }
        super.setBeanContext(beanContext);
    }

    /**
     * A result of 1 commits the changes and any other result rolls them back; dispose runs in
     * finally even when clearing the bean context throws PropertyVetoException.
     */
    public static void showDialog(Frame owner) {
        EntryDialog dialog = new EntryDialog(owner, "Web Service Accounts");
        try {
            dialog.reloadEntries();
            dialog.pack();
            dialog.positionDialog();
            dialog.setVisible(true);
            if (dialog.getResult() == 1)
                dialog.commitChanges();
            else
                dialog.rollbackChanges();
            dialog.setBeanContext(null);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        } finally {
            dialog.dispose();
        }
    }
}
