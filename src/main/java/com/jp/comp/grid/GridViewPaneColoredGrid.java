/*
 * Grid whose cell foreground and background colours are chosen by the owning grid view pane rather
 * than by the grid itself. Each colour hook of JGrid is overridden to forward all of its arguments
 * to the pane. The grid passes itself as the first argument, so the pane knows which grid is
 * asking.
 */
package com.jp.comp.grid;

import java.awt.Color;

/**
 * Extension of JGrid to offer more flexible colors
 */
class GridViewPaneColoredGrid	extends JGrid
{
    /** Serialisation Id */
    static final long serialVersionUID	= 214083856148089516L;

    /**
     * Pane that answers every colour query; it is set once in the constructor and never changed.
     */
    private final GridViewPane	pane;

    /**
     * @param pane	The grid view pane providing the colors
     */
    //	--------------------------------------------------------------------------------------------
    GridViewPaneColoredGrid(GridViewPane pane)
    //	--------------------------------------------------------------------------------------------
    {
        super();
        this.pane	= pane;
    }

    /**
     * @see com.jp.comp.grid.JGrid#getCellForeground(java.lang.Object, boolean, boolean, int, int)
     */
    //	--------------------------------------------------------------------------------------------
    public Color getCellForeground(Object value,
                               boolean isSelected, boolean hasFocus, int row, int col)
    //	--------------------------------------------------------------------------------------------
    {
        // No colour logic lives here, so changing the colour scheme means changing the pane's
        // method; whatever the pane returns is handed straight back.
        return pane.getCellForeground(this, value,isSelected,hasFocus,row,col);
    }

    /**
     * @see com.jp.comp.grid.JGrid#getCellBackground(java.lang.Object, boolean, boolean, int, int)
     */
    //	--------------------------------------------------------------------------------------------
    public Color getCellBackground (Object value,
                                boolean isSelected, boolean hasFocus, int row, int col)
    //	--------------------------------------------------------------------------------------------
    {
        return pane.getCellBackground(this, value,isSelected,hasFocus,row,col);
    }
}
