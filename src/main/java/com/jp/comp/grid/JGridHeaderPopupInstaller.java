/*
 * Header popup installer that remembers whether Shift was held when the popup was triggered by the
 * mouse, and builds its menu on opening. showPopupFor records the Shift state and then lets the
 * base class continue. showPopupAt passes that flag, together with the column under the pointer,
 * to the grid's header actions. It also adds the grid view configuration group when that group has
 * entries.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuInstaller;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.lang.BitTools;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Extension of PopupMenuInstaller to build the menu at popup time
 */
class JGridHeaderPopupInstaller	extends PopupMenuInstaller
{
    /** True when the popup was requested without the shift key */
    protected boolean	singleSelect;
    private final JGrid	grid;

    //	--------------------------------------------------------------------------------------------
    JGridHeaderPopupInstaller(JGrid jGrid, Component component, JPopupMenu popupMenu)
    //	--------------------------------------------------------------------------------------------
    {
        super(component, popupMenu);
        grid	= jGrid;
    }

    /**
     * @see dev.gui.PopupMenuInstaller#showPopupFor(java.awt.event.MouseEvent)
     */
    //	--------------------------------------------------------------------------------------------
    protected void showPopupFor(MouseEvent evt)
    //	--------------------------------------------------------------------------------------------
    {
        // This must run before the base call, since showPopupAt reads singleSelect; holding Shift
        // gives false. If showPopupAt is reached without passing here, the field keeps its
        // previous value, which starts as false.
        singleSelect = !BitTools.checkBit(evt.getModifiersEx(), InputEvent.SHIFT_DOWN_MASK);
        super.showPopupFor(evt);
    }

    /**
     * @see dev.gui.PopupMenuInstaller#showPopupAt(java.awt.Component, java.awt.Point, boolean)
     */
    //	--------------------------------------------------------------------------------------------
    public void showPopupAt (Component component, Point location, boolean forced)
    //	--------------------------------------------------------------------------------------------
    {
        JTableHeader	header	= (JTableHeader)component;
        TableColumnModel	columnModel = header.getColumnModel();
        // -1 when the point lies beyond the last column; in that case, or when the installer is
        // disabled, no menu appears.
        int	columnIndex	= columnModel.getColumnIndexAtX(location.x);
        if (!isEnabled() || columnIndex == -1)
            return;
        ActionGroup	group	= new ActionGroup();

        // The grid fills the group for this column and is told whether Shift was absent when the
        // popup was requested.
        grid.addHeaderActions(columnIndex, singleSelect, group);
        if (grid.fGridViewConfigActionGroup.getActions().size() > 0)
        {
            group.add (grid.fGridViewConfigActionGroup);
        }
        // The popup opens only when the grid or the configuration group contributed at least one
        // action.
        if (group.getActions().size() > 0)
        {
            ((ActionPopupMenu)popupMenu).addSubmenu(group);
            super.showPopupAt (component,location,forced);
        }
    }
}
