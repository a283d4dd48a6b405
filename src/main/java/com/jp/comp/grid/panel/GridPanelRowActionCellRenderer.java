/*
 * List cell renderer that shows each JGrid.ColumnRef item as its column's header text.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class GridPanelRowActionCellRenderer extends DefaultListCellRenderer {
    private final GridPanel.RowAction action;
    private final GridPanel panel;

    GridPanelRowActionCellRenderer(GridPanel.RowAction action, GridPanel panel) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The super call sets colours, border and a default text from value; only the text is
        // replaced afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Null values keep the default text, and other values must be ColumnRef instances.
        // Example: a ColumnRef with model index 3 shows the header value of
        // columnModel.getColumnAt(3) from the action's panel, turned into text by toString.
        if (value != null)
            setText(action.panel.columnModel.getColumnAt(((JGrid.ColumnRef) value).getModelIndex()).getHeaderValue().toString());
        return this;
    }
}
