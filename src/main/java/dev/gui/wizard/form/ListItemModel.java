/*
 * Read-only list model over the owning ListField's labels, empty while labels is null. Listener
 * registration is ignored, so the list learns of no later change to labels; ListField sets them
 * before creating its JList.
 */
package dev.gui.wizard.form;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

class ListItemModel implements ListModel {
    final ListField owner;
    ListItemModel(ListField listField) {
        this.owner = listField;
    }

    public int getSize() {
        return this.owner.labels != null ? this.owner.labels.length : 0;
    }

    public Object getElementAt(int i) {
        return this.owner.labels != null ? this.owner.labels[i] : null;
    }

    public void addListDataListener(ListDataListener l) {
    }

    public void removeListDataListener(ListDataListener l) {
    }
}
