/*
 * Offers every action type from ACTION_GET to ACTION_DEACTIVATION, in order, shown as its display
 * text.
 */
package com.jp.app.protection.entmanager.gui.comp;

import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JComboBoxEx;

/** A choice of license action types (get, ..., deactivation). */
public class ActionTypeComboBox extends JComboBoxEx {

    public ActionTypeComboBox() {
        for (int type = ComponentUtils.ACTION_GET; type <= ComponentUtils.ACTION_DEACTIVATION; type++)
            addItem(ComponentUtils.actionTypeToString(type));
    }

    /**
     * The item index is returned as the type with no offset, so the two agree only while
     * ACTION_GET maps to index 0. setSelectedValue relies on the same mapping.
     */
    public int getSelectedValue() {
        return getSelectedIndex();
    }

    public void setSelectedValue(int type) {
        setSelectedIndex(type);
    }
}
