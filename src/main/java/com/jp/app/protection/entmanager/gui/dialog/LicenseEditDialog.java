/*
 * A modal dialog that edits the terms of one License, used by LicenseChooser and by showDialog in
 * the same order: set fLicenseService, call loadLicense, then pack, positionDialog and setVisible,
 * which blocks until the dialog closes. Only after getResult() is 1 does the caller call
 * saveLicense, which copies every field into a License object. loadLicense also records fProduct,
 * fEdition and fLicenseId, and isInputValid uses them to ask the service for the edition's
 * licenses and reject a number that another license already uses.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.gui.comp.LicenseTypeComboBox;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.calendar.DateField;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

/**
 * Edits the terms of a license: type, number, version, copies, user model, dates, limits, features and properties.
 * The license number is unique among the licenses of the product and edition.
 */
public class LicenseEditDialog extends OkCancelHelpDialog {

    JPanel mainPanel = new JPanel(new GridBagLayout());
    JLabel productLabel = new JLabel();
    JLabel editionLabel = new JLabel();
    LicenseTypeComboBox typeCombo = new LicenseTypeComboBox();
    JTextFieldEx numberField = new JTextFieldEx();
    /**
     * Versions range from 0 to 9999; a new license starts at version 1.0 unless loadLicense puts
     * the product's major version here.
     */
    JSpinner majorSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 9999, 1));
    JSpinner minorSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 9999, 1));
    /**
     * Copies and the following counters allow 0 to Integer.MAX_VALUE, so the intValue() calls in
     * saveLicense cannot overflow.
     */
    JSpinner copiesSpinner = new JSpinner(new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1));
    JSpinner incrementSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    /**
     * Item index equals the user licensing model number, because the constructor adds models 0 to
     * 5 in order; loadLicense selects by that index and saveLicense stores it.
     */
    JComboBox modelCombo = new JComboBox();
    DateField issueDateField = new DateField();
    DateField expireDateField = new DateField();
    JSpinner expireGraceSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    JSpinner usageLimitSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    JSpinner usageGraceSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    JTextFieldEx featuresField = new JTextFieldEx();
    JTextArea propertiesArea = new JTextArea(4, 30);

    protected Product fProduct;
    protected ProductEdition fEdition;
    /**
     * Null marks a license not yet saved; isInputValid then finds no id equal to it, so every
     * other license with the same number conflicts.
     */
    protected Integer fLicenseId;
    /**
     * When null, isInputValid skips the license number check.
     */
    protected LicenseService fLicenseService;

    public LicenseEditDialog(Component parent, String title) {
        // The owner is the frame that contains parent, and the third argument makes the dialog
        // modal, so setVisible(true) returns only once the dialog is closed.
        super(JOptionPane.getFrameForComponent(parent), title, true);
        btnHelp.setVisible(false);
        for (int model = 0; model <= 5; model++)
            modelCombo.addItem(LicenseImpl.getUserLicensingModelStr(model));
        numberField.setMaxLength(255);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        // Each addRow call uses the current value and then increments it, so the sixteen fields
        // fill grid rows 0 to 15 in the order written.
        int row = 0;
        addRow(row++, "Product:", productLabel);
        addRow(row++, "Edition:", editionLabel);
        addRow(row++, "License type:", typeCombo);
        addRow(row++, "License number:", numberField);
        addRow(row++, "Major version:", majorSpinner);
        addRow(row++, "Minor version:", minorSpinner);
        addRow(row++, "Number of copies:", copiesSpinner);
        addRow(row++, "Activation increment:", incrementSpinner);
        addRow(row++, "User license model:", modelCombo);
        addRow(row++, "Issue date:", issueDateField);
        addRow(row++, "Expire date:", expireDateField);
        addRow(row++, "Expire grace period:", expireGraceSpinner);
        addRow(row++, "Usage limit:", usageLimitSpinner);
        addRow(row++, "Usage grace period:", usageGraceSpinner);
        addRow(row++, "Features:", featuresField);
        addRow(row++, "Properties:", new JScrollPane(propertiesArea));
        getContentPane().add(mainPanel, "Center");
        setInitialFocus(numberField);
    }

    /**
     * Puts the label in column 0 at its natural size and the field in column 1, where weightx 1
     * and HORIZONTAL fill let it take all spare width.
     */
    protected void addRow(int row, String label, JComponent field) {
        mainPanel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 0, 0, 5), 0, 0));
        mainPanel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        if (field instanceof JSpinner) // a number typed is the value at once, kept when OK is pressed in the field
            ((DefaultFormatter) ((JSpinner.DefaultEditor) ((JSpinner) field).getEditor()).getTextField()
                    .getFormatter()).setCommitsOnValidEdit(true);
    }

    /** Shows the terms of a license of the product and edition. */
    protected void loadLicense(Product product, ProductEdition edition, License license) {
        // Stored for isInputValid, which lists the licenses of this product and edition.
        fProduct = product;
        fEdition = edition;
        productLabel.setText(product == null ? "" : product.getDescription());
        editionLabel.setText(edition == null ? "" : edition.getDescription());
        // With no license to copy, only the major version (the product's, or 1 without a product)
        // and type 1 are set; other fields keep their constructor defaults, and fLicenseId is left
        // as it was.
        if (license == null) {
            majorSpinner.setValue(product == null ? 1 : product.getMajorVersion());
            typeCombo.setSelectedValue(1);
            return;
        }
        // Remembering the id lets isInputValid skip this license when it meets its own number in
        // the list.
        fLicenseId = license.getId();
        // A stored type of 0 is shown as type 1, so saving writes 1 back.
        typeCombo.setSelectedValue(license.getLicenseType() == 0 ? 1 : license.getLicenseType());
        numberField.setText(license.getLicenseNumber());
        majorSpinner.setValue(license.getProductMajorVersion());
        minorSpinner.setValue(license.getProductMinorVersion());
        copiesSpinner.setValue(license.getNumberCopies());
        incrementSpinner.setValue(license.getActivationIncrement());
        // The stored model is used as a combo index and must lie between 0 and 5.
        modelCombo.setSelectedIndex(license.getUserLicenseModel());
        issueDateField.setDate(license.getIssueDate());
        expireDateField.setDate(license.getExpireDate());
        expireGraceSpinner.setValue(license.getExpireGracePeriod());
        usageLimitSpinner.setValue(license.getUsageLimit());
        usageGraceSpinner.setValue(license.getUsageGracePeriod());
        featuresField.setText(license.getFeatures());
        propertiesArea.setText(license.getProperties());
    }

    /** Writes the terms shown into the license. */
    protected void saveLicense(License license) {
        // Reads every field, whether or not the user changed it; spinner values are read as Number
        // and narrowed with intValue().
        license.setLicenseType(typeCombo.getSelectedValue());
        license.setLicenseNumber(numberField.getText());
        license.setProductMajorVersion(((Number) majorSpinner.getValue()).intValue());
        license.setProductMinorVersion(((Number) minorSpinner.getValue()).intValue());
        license.setNumberCopies(((Number) copiesSpinner.getValue()).intValue());
        license.setActivationIncrement(((Number) incrementSpinner.getValue()).intValue());
        license.setUserLicenseModel(modelCombo.getSelectedIndex());
        license.setIssueDate(issueDateField.getDate());
        license.setExpireDate(expireDateField.getDate());
        license.setExpireGracePeriod(((Number) expireGraceSpinner.getValue()).intValue());
        license.setUsageLimit(((Number) usageLimitSpinner.getValue()).intValue());
        license.setUsageGracePeriod(((Number) usageGraceSpinner.getValue()).intValue());
        license.setFeatures(featuresField.getText());
        license.setProperties(propertiesArea.getText());
    }

    /**
     * An empty number is not checked for duplicates, and the match is case-sensitive. For example,
     * if license 7 already has number "A-1" and license 9 is being edited with "A-1", the number
     * field gets focus, an error naming license 7 is shown, and false is returned. Only when there
     * is no conflict do the base class checks run.
     */
    protected boolean isInputValid() {
        String number = numberField.getText();
        if (number.length() > 0 && fLicenseService != null) {
            List licenses = fLicenseService.listLicensesForEdition(fProduct, fEdition);
            for (int i = 0; i < licenses.size(); i++) {
                License other = (License) licenses.get(i);
                if (number.equals(other.getLicenseNumber()) && !other.getId().equals(fLicenseId)) {
                    numberField.requestFocus();
                    ComponentUtils.showError("The license number " + number + " is already used by license "
                            + other.getId() + ".");
                    return false;
                }
            }
        }
        return super.isInputValid();
    }

    /** Edits the license; gives it back changed, or null when cancelled. */
    public static License showDialog(Component parent, String title, License license, LicenseService licenseService) {
        // The license must not be null, because its product and edition are read from it.
        LicenseEditDialog dialog = new LicenseEditDialog(parent, title);
        dialog.fLicenseService = licenseService;
        dialog.loadLicense(license.getProduct(), license.getEdition(), license);
        dialog.pack();
        dialog.positionDialog();
        dialog.setVisible(true);
        // After a cancel the license passed in has not been touched, because saveLicense runs only
        // after OK.
        if (dialog.getResult() == 1)
            dialog.saveLicense(license);
        else
            license = null;
        dialog.dispose();
        return license;
    }
}
