package com.jp.comp.grid;

import javax.swing.DefaultListSelectionModel;

/**
 * Row selection model of JGrid; it knows whether the last selection change came
 * from the mouse (0) or the keyboard (1)
 */
public class GridListSelectionModel	extends DefaultListSelectionModel
{
    static final long serialVersionUID	= 1L;

    /** 0 = mouse, 1 = keyboard */
    protected int	fSelectionTrigger;

    public int getSelectionTrigger()
    {
        return fSelectionTrigger;
    }

    public void setSelectionTrigger(int trigger)
    {
        fSelectionTrigger	= trigger;
    }
}
