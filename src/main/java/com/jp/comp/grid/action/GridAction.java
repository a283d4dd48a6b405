package com.jp.comp.grid.action;

import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;

/**
 * An action on a grid
 */
public abstract class GridAction extends BasicAction {

    /** Flow flag of the toolkit's loops; stays 0 */
    protected static int flowFlag;

    protected JGrid fGrid;

    public GridAction(JGrid grid) {
        fGrid = grid;
    }

    static final long serialVersionUID = 1L;
}
