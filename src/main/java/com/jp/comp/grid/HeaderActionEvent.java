/*
 * Action event that carries the index of a clicked header column and the mouse event that caused
 * the click, along with the usual source, id and command. Its three constructors mirror those of
 * ActionEvent. Each passes the standard fields up to ActionEvent and then stores the column and
 * mouse event through the public setters. Both extra fields stay mutable after construction, so a
 * listener can read them or replace them.
 */
package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * An event generated on column header click
 */
//	================================================================================================
public class HeaderActionEvent	extends ActionEvent
//	================================================================================================
{
    /**
     * Serialisation Id
     */
    static final long serialVersionUID	= 5947657992898720787L;

    /**
     * Column clicked
     */
    protected int		fColumn;

    /**
     * The mouse event that triggered this action
     */
    protected MouseEvent	fMouseEvent;

    /**
     * @see java.awt.event.ActionEvent#ActionEvent(Object, int, String)
     */
    //	--------------------------------------------------------------------------------------------
    public HeaderActionEvent(Object source, int id, String command, int column, MouseEvent changeEvent)
    //	--------------------------------------------------------------------------------------------
    {
        // ActionEvent sets the standard fields first; the column and mouse event are stored
        // afterwards through the setters, so any override of either setter also runs during
        // construction.
        super(source, id, command);
        setColumn(column);
        setMouseEvent(changeEvent);
    }

    /**
     * @see java.awt.event.ActionEvent#ActionEvent(Object, int, String, int)
     */
    //	--------------------------------------------------------------------------------------------
    public HeaderActionEvent(Object source, int id, String command, int modifiers, int column, MouseEvent changeEvent)
    //	--------------------------------------------------------------------------------------------
    {
        // Variant that also records the modifier keys that were held when the header was clicked.
        super(source, id, command, modifiers);
        setColumn(column);
        setMouseEvent(changeEvent);
    }

    /**
     * @see java.awt.event.ActionEvent#ActionEvent(Object, int, String, long, int)
     */
    //	--------------------------------------------------------------------------------------------
    public HeaderActionEvent(Object source, int id, String command, long when, int modifiers, int column, MouseEvent changeEvent)
    //	--------------------------------------------------------------------------------------------
    {
        // Variant that takes an explicit timestamp as well as modifiers; the shorter constructors
        // leave the timestamp to ActionEvent's own defaults.
        super(source, id, command, when, modifiers);
        setColumn(column);
        setMouseEvent(changeEvent);
    }

    /**
     * @return column
     */
    //	--------------------------------------------------------------------------------------------
    public int getColumn()
    //	--------------------------------------------------------------------------------------------
    {
        // The index is returned exactly as the creator gave it; no range check is made here.
        return fColumn;
    }

    /**
     * @param column column to set
     */
    //	--------------------------------------------------------------------------------------------
    public void setColumn(int column)
    //	--------------------------------------------------------------------------------------------
    {
        fColumn = column;
    }

    /**
     * @return fMouseEvent
     */
    //	--------------------------------------------------------------------------------------------
    public MouseEvent getMouseEvent()
    //	--------------------------------------------------------------------------------------------
    {
        // May be null if the event was built without a mouse event, so check it before reading the
        // position or modifiers from it.
        return fMouseEvent;
    }

    /**
     * @param mouseEvent fMouseEvent to set
     */
    //	--------------------------------------------------------------------------------------------
    public void setMouseEvent(MouseEvent mouseEvent)
    //	--------------------------------------------------------------------------------------------
    {
        fMouseEvent = mouseEvent;
    }
}
