package com.jp.comp.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class JGrid$0	extends KeyAdapter
{
    private final JGrid	grid;

    JGrid$0(JGrid jGrid)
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
        if (grid.fListSelectionModel instanceof GridListSelectionModel)
            grid.fListSelectionModel.setSelectionTrigger(1);
        grid.processKeyPressed(event);
    }
}
