/*
 * List selection listener that updates the button states of the row action's panel on every
 * selection change.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GridPanelRowActionSelectionListener implements ListSelectionListener {
    private final GridPanel.RowAction action;

    GridPanelRowActionSelectionListener(GridPanel.RowAction action) {
        this.action = action;
    }

    @Override
    public void valueChanged(ListSelectionEvent ev) {
        // No getValueIsAdjusting check, so this also runs for each intermediate event while a
        // selection is dragged.
        action.panel.updateButtonStates();
    }
}
