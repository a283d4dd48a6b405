/*
 * Shows a read-only detail view of a license action, a license or a customer in a modal dialog
 * whose only buttons are Close and an optional Edit. showDialog builds the dialog, blocks while it
 * is visible and then disposes it. It reports through fEdit whether Edit closed the dialog, so
 * callers open their editor after it returns.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;

import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The details of a license action (or of a license, or a customer) in a dialog; when editable, its Edit button
 * closes it asking the caller to edit.
 */
public class LicenseActionDialog extends OkCancelHelpDialog {

    protected final DetailPanel fDetailPanel = new DetailPanel();
    protected final JButton btnEdit = new JButton("Edit...");
    /**
     * Set only by the Edit button; it stays false when the dialog is closed any other way.
     */
    protected boolean fEdit;

    public LicenseActionDialog(Component parent, String title) {
        super(JOptionPane.getFrameForComponent(parent), title, true);
        btnHelp.setVisible(false);
        btnCancel.setVisible(false);
        btnOk.setText("Close");
        btnEdit.setMnemonic('E');
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fEdit = true;
                // Closes through the normal OK path after flagging the edit request.
                onOk(e);
            }
        });
        pnlButtons.add(btnEdit, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        JScrollPane scrollPane = new JScrollPane(fDetailPanel);
        scrollPane.setBorder(null);
        getContentPane().add(scrollPane, "Center");
    }

    /** Shows the action, or else the license, or else the customer; true when the user asked to edit it. */
    public static boolean showDialog(Component parent, LicenseAction action, License license, Customer customer,
            boolean editable, boolean actionOnly) {
        // The first non-null of action, license and customer wins; with all three null, no dialog
        // appears and the result is false.
        Object entity = action != null ? action : license != null ? (Object) license : customer;
        if (entity == null)
            return false;
        LicenseActionDialog dialog = new LicenseActionDialog(parent, action != null ? "License Action Details"
                : license != null ? "License Details" : "Customer Details");
        dialog.btnEdit.setVisible(editable);
        dialog.fDetailPanel.showEntity(entity, actionOnly);
        dialog.pack();
        dialog.positionDialog();
        // The dialog is modal, so this blocks until Close or Edit; fEdit is read after dispose,
        // which leaves the field as set.
        dialog.setVisible(true);
        dialog.dispose();
        return dialog.fEdit;
    }

    public static boolean showDialog(Component parent, LicenseAction action, License license, Customer customer,
            boolean editable) {
        // Shows the entity with actionOnly false.
        return showDialog(parent, action, license, customer, editable, false);
    }
}
