/*
 * Lists Product objects in a combo box and shows each by its description. Callers load the list
 * with setProducts and read the choice back as a Product.
 */
package com.jp.app.protection.entmanager.gui.comp;

import com.jp.app.protection.entmanager.entity.Product;

import dev.gui.JComboBoxEx;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** A choice of products, shown by their descriptions. */
public class ProductComboBox extends JComboBoxEx {

    public ProductComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            // Products are drawn as their description text; any other value goes to the default
            // renderer unchanged.
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                    boolean focus) {
                return super.getListCellRendererComponent(list,
                        value instanceof Product ? ((Product) value).getDescription() : value, index, selected, focus);
            }
        });
    }

    public void setProducts(List products) {
        // Replaces the whole model; for a non-empty list, DefaultComboBoxModel selects the first
        // product.
        setModel(new DefaultComboBoxModel(new Vector(products)));
    }

    public Product getSelectedProduct() {
        return (Product) getSelectedItem();
    }
}
