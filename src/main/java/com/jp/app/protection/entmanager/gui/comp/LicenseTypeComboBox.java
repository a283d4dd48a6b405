/*
 * Offers license types 1 to 5 by name, optionally with a leading "<any>" item, and translates
 * between list indices and type numbers.
 */
package com.jp.app.protection.entmanager.gui.comp;

import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JComboBoxEx;

/** A choice of license types (1 to 5); when empty is allowed, the first item (0) stands for any type. */
public class LicenseTypeComboBox extends JComboBoxEx {

    protected boolean emptyAllowed;

    public LicenseTypeComboBox() {
        for (int type = 1; type <= 5; type++)
            addItem(ComponentUtils.getLicenseTypeName(type));
    }

    /**
     * Only a real change inserts or removes the "<any>" item, since every index shifts by one; the
     * selection is then reset to the first item.
     */
    public void setEmptyAllowed(boolean emptyAllowed) {
        if (this.emptyAllowed != emptyAllowed) {
            this.emptyAllowed = emptyAllowed;
            if (emptyAllowed)
                insertItemAt("<any>", 0);
            else
                removeItemAt(0);
            setSelectedIndex(0);
        }
    }

    public int getSelectedValue() {
        // Without "<any>", index 0 is type 1 and index 4 is type 5. With it, index 0 gives 0 for
        // any type and index 3 gives type 3.
        return getSelectedIndex() + (emptyAllowed ? 0 : 1);
    }

    public void setSelectedValue(int type) {
        setSelectedIndex(type - (emptyAllowed ? 0 : 1));
    }
}
