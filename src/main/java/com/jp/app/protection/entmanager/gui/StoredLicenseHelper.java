/*
 * Moves license files between the database store and disk through file-chooser dialogs. Going to
 * disk, the code checks canStore, fetches the StoredLicense from the store and writes its bytes
 * with save. Coming from disk, it reads a chosen file with open and hands the bytes to the store.
 * Nothing is done until setStore has been called. Both dialogs share the last directory browsed,
 * so each one opens where the previous one ended.
 */
package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.StoredLicense;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;

import dev.gui.JCDialog;
import dev.kit.appshell.AppFrame;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;

/**
 * Saves the license file kept in the database for a license or a license action to a file the user chooses, and
 * attaches a license file from disk to them (a new revision in the store).
 */
public class StoredLicenseHelper {

    protected StoredLicenseStore fStore;
    /**
     * Last directory used in a chooser. It is null at first, which makes JFileChooser start in the
     * user's default directory.
     */
    protected File fDirectory;

    public void setStore(StoredLicenseStore store) {
        fStore = store;
    }

    public boolean canStore(License license) {
        return fStore != null && license != null && fStore.hasStoredLicense(license);
    }

    public boolean canStore(LicenseAction action) {
        return fStore != null && action != null && fStore.hasStoredAction(action);
    }

    /** Saves the license's file to disk. */
    public void store(License license) {
        if (canStore(license))
            save(fStore.getStoredLicense(license));
    }

    /** Saves the license action's file to disk. */
    public void storeLicense(LicenseAction action) {
        if (canStore(action))
            save(fStore.getStoredAction(action));
    }

    public void attachLicense(License license) {
        // The null checks come before open, so the chooser is never shown when there is nowhere to
        // put the file. data is also null when the user cancels or the read fails, and then
        // nothing is stored.
        byte[] data = fStore == null || license == null ? null : open();
        if (data != null)
            fStore.storeLicense(license, data);
    }

    public void attachLicense(LicenseAction action) {
        byte[] data = fStore == null || action == null ? null : open();
        if (data != null)
            fStore.storeAction(action, data);
    }

    protected void save(StoredLicense stored) {
        Component parent = AppFrame.getInstance();
        JFileChooser chooser = new JFileChooser(fDirectory);
        // Cancelling or closing the dialog returns without remembering the directory.
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
            return;
        fDirectory = chooser.getCurrentDirectory();
        File file = chooser.getSelectedFile();
        // An existing file is replaced only when the confirmation returns 0; any other answer
        // leaves it untouched.
        if (file.exists() && JCDialog.confirm(parent, file + " exists. Replace it?") != 0)
            return;
        try {
            Files.write(file.toPath(), stored.getLicenseBytes());
        } catch (IOException e) {
            JCDialog.showError(parent, "Cannot write " + file + ": " + e.getMessage());
        }
    }

    /**
     * Returns the whole content of the chosen file. It returns null when the user cancels, or when
     * the file cannot be read, after showing the error.
     */
    protected byte[] open() {
        Component parent = AppFrame.getInstance();
        JFileChooser chooser = new JFileChooser(fDirectory);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
            return null;
        fDirectory = chooser.getCurrentDirectory();
        try {
            return Files.readAllBytes(chooser.getSelectedFile().toPath());
        } catch (IOException e) {
            JCDialog.showError(parent, "Cannot read " + chooser.getSelectedFile() + ": " + e.getMessage());
            return null;
        }
    }
}
