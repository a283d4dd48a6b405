/*
 * Edits one AccountPermission against the list of the account's other permissions. The constructor
 * fills a product combo with active products, a delivery combo with three types and eight check
 * boxes from the permission's flags. editPermission shows the panel in an OK/Cancel dialog, with
 * validateInput as the panel's check, and only on result 1 does savePermission write the form back
 * into the same permission object, so a cancel leaves it unchanged.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JCDialog;
import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The editor of one account permission: the product, the delivery type, the actions and the license types the
 * account may ask for.
 */
public class FormPanel extends JPanel implements JCDialog.DialogContent {

    JPanel formPanel = new FormPanelFixedWidthPanel(this, new GridBagLayout());
    JComboBox productCombo = new JComboBox();
    JComboBox deliveryCombo = new JComboBox();
    /**
     * The order of these boxes must match the values array in the constructor and the indexes in
     * savePermission; reordering one means reordering all three.
     */
    JCheckBox[] checks = {new JCheckBox("Get"), new JCheckBox("Get by description"),
            new JCheckBox("Get by serial number"), new JCheckBox("Activation"), new JCheckBox("Deactivation"),
            new JCheckBox("Commercial licenses"), new JCheckBox("Evaluation licenses"),
            new JCheckBox("Evaluation extension")};
    protected AccountPermission permission;
    protected List existing;

    public FormPanel(AccountPermission permission, List existing, ProductService productService) {
        super(new BorderLayout());
        this.permission = permission;
        this.existing = existing;
        setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        Vector products = new Vector();
        for (Iterator it = productService.listActiveProducts().iterator(); it.hasNext();) {
            Product product = (Product) it.next();
            products.add(new ProductItem(product));
        }
        productCombo.setModel(new javax.swing.DefaultComboBoxModel(products));
        // Selects the item whose product id equals the permission's; with no product, or one not
        // among the active products, the model's own default selection (the first product) stays.
        for (int i = 0; i < products.size(); i++)
            if (permission.getProduct() != null
                    && ((ProductItem) products.get(i)).product.getId().equals(permission.getProduct().getId()))
                productCombo.setSelectedIndex(i);
        // The combo index doubles as the stored delivery type, so index 0 to 2 is read and written
        // directly.
        for (int i = 0; i < 3; i++)
            deliveryCombo.addItem(ComponentUtils.formatDeliveryType(i));
        deliveryCombo.setSelectedIndex(permission.getDeliveryType());
        boolean[] values = {permission.getActionGet(), permission.getActionGetByDesc(), permission.getActionGetBySn(),
                permission.getActionActivation(), permission.getActionDeactivation(), permission.getLicenseComm(),
                permission.getLicenseEval(), permission.getLicenseEvalExt()};
        formPanel.add(new JLabel("Product:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        formPanel.add(productCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        formPanel.add(new JLabel("Delivery:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        formPanel.add(deliveryCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        for (int i = 0; i < checks.length; i++) {
            checks[i].setSelected(values[i]);
            // The five action boxes fill column 0 and the three license-type boxes column 1, both
            // from row 2; e.g. i = 6 goes to column 1, row 2 + 1 = 3, and i = 0 and i = 5 get a
            // 10-pixel top gap below the delivery row.
            formPanel.add(checks[i], new GridBagConstraints(i < 5 ? 0 : 1, 2 + i % 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i % 5 == 0 ? 10 : 0, 0, 0, 0), 0, 0));
        }
        add(formPanel, BorderLayout.CENTER);
    }

    protected Product getSelectedProduct() {
        ProductItem item = (ProductItem) productCombo.getSelectedItem();
        return item == null ? null : item.product;
    }

    /** A product must be chosen, and only one permission of the account may name it. */
    public boolean validateInput() {
        // The loop stops at the first error; a missing product sets the error before the loop, so
        // product.getId() is never reached with null. The edited permission is skipped by
        // identity, so saving it with its own product passes.
        Product product = getSelectedProduct();
        String error = product == null ? "Choose a product." : null;
        for (Iterator it = existing.iterator(); error == null && it.hasNext();) {
            AccountPermission other = (AccountPermission) it.next();
            if (other != permission && other.getProduct().getId().equals(product.getId()))
                error = "The account has a permission for this product already.";
        }
        if (error != null) {
            productCombo.requestFocus();
            ComponentUtils.showError(error);
        }
        return error == null;
    }

    protected void savePermission() {
        permission.setProduct(getSelectedProduct());
        permission.setDeliveryType(deliveryCombo.getSelectedIndex());
        permission.setActionGet(checks[0].isSelected());
        permission.setActionGetByDesc(checks[1].isSelected());
        permission.setActionGetBySn(checks[2].isSelected());
        permission.setActionActivation(checks[3].isSelected());
        permission.setActionDeactivation(checks[4].isSelected());
        permission.setLicenseComm(checks[5].isSelected());
        permission.setLicenseEval(checks[6].isSelected());
        permission.setLicenseEvalExt(checks[7].isSelected());
    }

    /** Edits the permission in a dialog; gives it back changed, or null when cancelled. */
    public static AccountPermission editPermission(Component parent, String title, AccountPermission permission,
            List existing, ProductService productService) {
        FormPanel panel = new FormPanel(permission, existing, productService);
        if (OkCancelHelpDialog.showDialog(parent, title, panel) != 1)
            return null;
        panel.savePermission();
        return permission;
    }

    /**
     * Wraps a product so the combo shows its description while the product itself stays reachable.
     */
    static class ProductItem {
        final Product product;

        ProductItem(Product product) {
            this.product = product;
        }

        public String toString() {
            return product.getDescription();
        }
    }
}
