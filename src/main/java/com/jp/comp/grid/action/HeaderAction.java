package com.jp.comp.grid.action;

import com.jp.comp.grid.JGrid;

/**
 * An action shown as an icon in a column header of a grid; it is performed with a
 * HeaderActionEvent when the icon is clicked
 */
public abstract class HeaderAction extends GridAction {

    /** The model index of the column */
    protected int fColumn;

    public HeaderAction() {
        super(null);
    }

    public void setGrid(JGrid grid) {
        fGrid = grid;
    }

    public void setColumn(int column) {
        fColumn = column;
    }

    static final long serialVersionUID = 1L;
}
