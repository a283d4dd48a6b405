/*
 * Type-ahead handler for a list of JGrid.ColumnRef items that gives the ListTypeAheadHandler base
 * each column's header text as the item's text.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import dev.gui.ListTypeAheadHandler;

import javax.swing.JComponent;
import javax.swing.ListModel;

class GridPanelRowActionTypeAheadHandler extends ListTypeAheadHandler {
    private final GridPanel.RowAction action;
    private final GridPanel panel;

    GridPanelRowActionTypeAheadHandler(GridPanel.RowAction action, JComponent comp, GridPanel panel) {
        // The component is handed to the base handler.
        super(comp);
        this.action = action;
        this.panel = panel;
    }

    @Override
    protected String itemText(ListModel lm, int ix) {
        // A null item yields null text; otherwise the ColumnRef's model index picks the column in
        // the action's panel column model, e.g. index 2 gives the header of getColumnAt(2).
        Object item = lm.getElementAt(ix);
        return item != null ? action.panel.columnModel.getColumnAt(((JGrid.ColumnRef) item).getModelIndex()).getHeaderValue().toString()
                : null;
    }
}
