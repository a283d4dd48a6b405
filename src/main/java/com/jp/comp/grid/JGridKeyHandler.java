/*
 * Key listener that marks the grid's selection model as keyboard-driven before handing each key
 * press to the grid.
 */
package com.jp.comp.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JGridKeyHandler	extends KeyAdapter
{
    private final JGrid	grid;

    JGridKeyHandler(JGrid jGrid)
    {
        grid	= jGrid;
    }

    /**
     * Marks the selection as keyboard driven, then forwards the event to the grid
     */
    //	--------------------------------------------------------------------------------------------
    public void keyPressed (KeyEvent event)
    //	--------------------------------------------------------------------------------------------
    {
        // Only a GridListSelectionModel carries the trigger; setting it first means the model
        // already knows the source of any selection change the key press causes.
        if (grid.fListSelectionModel instanceof GridListSelectionModel)
            grid.fListSelectionModel.setSelectionTrigger(1);
        grid.processKeyPressed(event);
    }
}
