/*
 * Lists the editions of a product, shown by description, with an optional "<any>" first item.
 * setEmptyAllowed must come before setEditions, because only setEditions reads the flag.
 * getSelectedEdition and setSelectedEdition map the "<any>" item to and from null.
 */
package com.jp.app.protection.entmanager.gui.comp;

import com.jp.app.protection.entmanager.entity.ProductEdition;

import dev.gui.JComboBoxEx;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** A choice of the editions of a product; when empty is allowed, the first item stands for any edition. */
public class ProductEditionComboBox extends JComboBoxEx {

    protected static final String ANY = "<any>";
    /**
     * Read only by setEditions, so changing it does not alter items already loaded.
     */
    protected boolean emptyAllowed;

    public ProductEditionComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                    boolean focus) {
                return super.getListCellRendererComponent(list, value instanceof ProductEdition
                        ? ((ProductEdition) value).getDescription() : value, index, selected, focus);
            }
        });
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    public void setEditions(List editions) {
        Vector items = new Vector(editions);
        if (emptyAllowed)
            items.add(0, ANY);
        setModel(new DefaultComboBoxModel(items));
    }

    public ProductEdition getSelectedEdition() {
        // Null when "<any>" is selected or the list is empty.
        return getSelectedItem() instanceof ProductEdition ? (ProductEdition) getSelectedItem() : null;
    }

    public void setSelectedEdition(ProductEdition edition) {
        // A null edition picks the "<any>" item, found by identity with the ANY constant. Editions
        // match by equal code, not by identity, so an equal edition loaded elsewhere still selects
        // its item. With no match the selection stays as it was.
        for (int i = 0; i < getItemCount(); i++)
            if (edition == null ? getItemAt(i) == ANY : getItemAt(i) instanceof ProductEdition
                    && ((ProductEdition) getItemAt(i)).getCode().equals(edition.getCode()))
                setSelectedIndex(i);
    }
}
