/*
 * Frames a modal list editor: subclasses fill mainPanel beside the Add, Edit and Delete buttons
 * and implement addEntry, editEntry and deleteEntry. Saving and discarding go through the
 * ToggleableService obtained in initServices, so that call must come before commitChanges or
 * rollbackChanges. enable saves and disable discards, and each runs only while modified is true.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.AppFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A list dialog: the list in {@link #mainPanel}, its Add, Edit and Delete buttons beside it, OK and Cancel below.
 * Changes join the application's unit of work; OK commits them ({@link #commitChanges()}), Cancel rolls them back.
 */
public abstract class BaseDialog extends OkCancelHelpDialog {

    public static int controlFlag;

    protected JPanel mainPanel = new JPanel(new GridBagLayout());
    protected JButton addButton = new JButton("Add...");
    protected JButton editButton = new JButton("Edit...");
    protected JButton deleteButton = new JButton("Delete");
    protected boolean modified;
    protected ToggleableService toggleableService;

    public BaseDialog(Frame owner, String title) {
        super(owner, title, true);
        btnHelp.setVisible(false);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        addButton.setMnemonic('A');
        editButton.setMnemonic('E');
        deleteButton.setMnemonic('D');
        JButton[] buttons = {addButton, editButton, deleteButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            // The buttons stack in column 1, rows 0 to 2, each filling the column's width with 5
            // pixels below it.
            mainPanel.add(buttons[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }
        // An empty filler with vertical weight 1 takes the spare height below the buttons, so they
        // stay at the top as the dialog grows.
        mainPanel.add(new JPanel(), new GridBagConstraints(1, 3, 1, 7, 0.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    protected abstract void addEntry();

    protected abstract void editEntry();

    protected abstract void deleteEntry();

    /**
     * Add, Edit and Delete go to the subclass; any other source, such as OK or Cancel, gets the
     * base dialog's handling.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton)
            addEntry();
        else if (e.getSource() == editButton)
            editEntry();
        else if (e.getSource() == deleteButton)
            deleteEntry();
        else
            super.actionPerformed(e);
    }

    public void showError(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** Commits the unit of work when the list was changed. */
    protected void commitChanges() {
        if (modified) {
            AppFrame frame = AppFrame.findFrame(this);
            // The frame is marked busy around the save and cleared in finally, even when the save
            // fails.
            if (frame != null)
                frame.setBusy(true);
            try {
                toggleableService.enable();
                // modified is cleared only after a successful enable. After a failure the dialog
                // still counts as modified, so a later commit tries again.
                modified = false;
            } catch (Exception e) {
                e.printStackTrace();
                ComponentUtils.showError("The changes could not be saved.", e);
            } finally {
                if (frame != null)
                    frame.setBusy(false);
            }
        }
    }

    /** Rolls the unit of work back when the list was changed. */
    protected void rollbackChanges() {
        if (modified) {
            // There is no catch here, so an exception from disable leaves modified set and reaches
            // the caller.
            toggleableService.disable();
            modified = false;
        }
    }

    public void initServices(Component parent) {
        super.initServices(parent);
        // Until this runs, toggleableService is null. On a modified dialog, commitChanges would
        // then report an error and rollbackChanges would throw.
        toggleableService = (ToggleableService) getService(ToggleableService.class);
    }

    public void setBeanContext(BeanContext beanContext) throws PropertyVetoException {
        // A null context means the dialog is leaving its context, so the service is released
        // first, while the old context is still set.
        if (beanContext == null)
            releaseService(toggleableService);
        super.setBeanContext(beanContext);
    }
}
