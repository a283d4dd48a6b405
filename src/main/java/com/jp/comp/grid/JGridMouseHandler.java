/*
 * Mouse listener that marks the grid's selection model as mouse-driven before passing each button
 * press to the grid.
 */
package com.jp.comp.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JGridMouseHandler	extends MouseAdapter
{
    private final JGrid	grid;

    JGridMouseHandler(JGrid jGrid)
    {
        grid	= jGrid;
    }

    /**
     * Marks the selection as mouse driven, then forwards the event to the grid
     */
    //	--------------------------------------------------------------------------------------------
    public void mousePressed (MouseEvent event)
    //	--------------------------------------------------------------------------------------------
    {
        // Trigger 0 is the mouse counterpart of the key handler's 1; it is set before
        // processMousePressed so the press is processed with the right source recorded.
        if (grid.fListSelectionModel instanceof GridListSelectionModel)
            grid.fListSelectionModel.setSelectionTrigger(0);
        grid.processMousePressed(event);
    }
}
