/*
 * Shows a modal form that edits one User in place. The constructor fills the fields from the user
 * and locks role and active status when the user is the current one. isInputValid adds its own
 * checks, including one against the list of all users, before the base dialog's check, and
 * saveUser copies the fields back into the same object. showDialog runs these in order: build,
 * pack, position, show modally, save only when the result is 1, and dispose in every case. The
 * password fields always start empty.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The editor of one user of the Entitlement Manager: login, name, password, role and status. The logged-in user
 * can neither change his own role nor deactivate himself.
 */
public class UserEditDialog extends OkCancelHelpDialog {

    /**
     * Two-column grid with labels in column 0 and inputs in column 1, one grid row per entry of
     * the rows array built in the constructor.
     */
    JPanel panel = new JPanel(new GridBagLayout());
    JTextFieldEx loginField = new JTextFieldEx();
    JTextFieldEx nameField = new JTextFieldEx();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();
    JPasswordFieldEx confirmField = new JPasswordFieldEx();
    JComboBox roleCombo = new JComboBox();
    JCheckBox activeCheck = new JCheckBox("Active");
    /**
     * The object being edited; saveUser writes into it, so the caller's own instance is changed.
     */
    protected User user;
    /**
     * All users, used only to reject a login another entry already has; the edited user may be in
     * this list and is skipped by identity.
     */
    protected List users;

    public UserEditDialog(Component owner, String title, User user, User current, List users) {
        // The base dialog needs a Dialog owner: owner is used when it is one, otherwise its window
        // ancestor is cast, so owner must be a Dialog or lie inside one.
        super((Dialog) (owner instanceof Dialog ? owner : SwingUtilities.getWindowAncestor(owner)), title, true);
        this.user = user;
        this.users = users;
        btnHelp.setVisible(false);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        // Login is capped at 50 characters and name at 100.
        loginField.setMaxLength(50);
        nameField.setMaxLength(100);
        // Combo index equals role number, 0 to 2, and the load and save steps rely on that match;
        // a stored role outside 0 to 2 makes setSelectedIndex throw.
        for (int role = 0; role < 3; role++)
            roleCombo.addItem(ComponentUtils.getRoleLabel(role));
        // Each row is a label and an input; a null label leaves column 0 empty, as for the
        // checkbox.
        Component[][] rows = {{new JLabel("Login:"), loginField}, {new JLabel("Name:"), nameField},
                {new JLabel("Password:"), passwordField}, {new JLabel("Confirm password:"), confirmField},
                {new JLabel("Role:"), roleCombo}, {null, activeCheck}};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i][0] != null)
                panel.add(rows[i][0], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
            // The input column takes all extra width (weightx 1.0) and gets 150 pixels of internal
            // width padding.
            panel.add(rows[i][1], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 150, 0));
        }
        getContentPane().add(panel, BorderLayout.CENTER);

        loginField.setText(user.getLogin());
        nameField.setText(user.getName());
        roleCombo.setSelectedIndex(user.getRole());
        // A new user, with no id yet, starts active; an existing one shows its stored flag.
        activeCheck.setSelected(user.getId() == null || user.getActive());
        // True only when both ids are non-null and equal, so a new user is never taken for the
        // current one.
        boolean self = current != null && current.getId() != null && current.getId().equals(user.getId());
        roleCombo.setEnabled(!self);
        activeCheck.setEnabled(!self);
    }

    public boolean isInputValid() {
        String login = loginField.getText();
        String error = null;
        if (StringUtil.isBlank(login))
            error = "Enter the login.";
        // The loop runs only while no error is found, so a blank login never reaches
        // equalsIgnoreCase; the comparison ignores case, so "Bob" clashes with an existing "bob".
        for (int i = 0; error == null && i < users.size(); i++) {
            User other = (User) users.get(i);
            if (other != user && login.equalsIgnoreCase(other.getLogin()))
                error = "A user with this login exists already.";
        }
        // A password is required only when no digest is stored yet; an existing user may leave it
        // blank to keep the old one.
        if (error == null && user.getPassword() == null && StringUtil.isBlank(passwordField.getPasswordText()))
            error = "Enter the password.";
        // Also runs when both fields are blank, which match, so a blank pair passes.
        if (error == null && !passwordField.getPasswordText().equals(confirmField.getPasswordText()))
            error = "The password and its confirmation differ.";
        if (error != null) {
            ComponentUtils.showError(error);
            return false;
        }
        return super.isInputValid();
    }

    protected void saveUser() {
        user.setLogin(loginField.getText());
        user.setName(nameField.getText());
        // A blank field keeps the stored digest; otherwise only the salted digest of the typed
        // text is stored, never the text.
        if (!StringUtil.isBlank(passwordField.getPasswordText()))
            user.setPassword(StringUtil.saltedDigestString(passwordField.getPasswordText()));
        user.setRole(roleCombo.getSelectedIndex());
        user.setActive(activeCheck.isSelected());
    }

    /** Edits the user; gives it back changed, or null when cancelled. */
    public static User showDialog(Component owner, String title, User user, User current, List users) {
        UserEditDialog dialog = new UserEditDialog(owner, title, user, current, users);
        try {
            dialog.pack();
            dialog.positionDialog();
            dialog.setVisible(true);
            // Any result other than 1 returns null without calling saveUser, leaving the user
            // unchanged.
            if (dialog.getResult() != 1)
                return null;
            dialog.saveUser();
            return user;
        } finally {
            // Runs also when saveUser throws.
            dialog.dispose();
        }
    }
}
