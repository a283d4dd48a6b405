/*
 * Swing Action that runs the wrapped row action's performAction each time it fires; the event is
 * not read.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class GridPanelRowActionEnterAction extends AbstractAction {
    private final GridPanel.RowAction action;

    GridPanelRowActionEnterAction(GridPanel.RowAction action) {
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        action.performAction();
    }
}
