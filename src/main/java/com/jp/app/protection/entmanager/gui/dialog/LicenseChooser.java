package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.service.LicenseService;

import java.awt.Component;
import java.util.Date;

/**
 * Makes a new license of a product and edition: its terms start from those of an existing license of the edition
 * (when there is one) and are edited in a LicenseEditDialog.
 */
public class LicenseChooser {

    /** The new license, in the license service's unit of work; null when cancelled. */
    public static License selectLicense(Component parent, String title, Product product, ProductEdition edition,
            License existing, LicenseService licenseService) {
        LicenseEditDialog dialog = new LicenseEditDialog(parent, title);
        dialog.fLicenseService = licenseService;
        dialog.loadLicense(product, edition, existing);
        dialog.fLicenseId = null;
        dialog.issueDateField.setDate(new Date());
        dialog.pack();
        dialog.positionDialog();
        dialog.setVisible(true);
        License license = null;
        if (dialog.getResult() == 1) {
            license = licenseService.createLicense(product, edition, 1, 0, null, 0);
            dialog.saveLicense(license);
        }
        dialog.dispose();
        return license;
    }
}
