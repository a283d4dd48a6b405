/*
 * Builds the context menu for a grid's data rows at the moment it opens. It locates the row and
 * column under the pointer and collects that column's actions. It adds an action that hides the
 * footer of the clicked row's group. The footer listener selector group is appended when it has
 * entries, and nothing is shown if the menu would be empty.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.action.HideGroupFooterAction;

import dev.gui.PopupMenuInstaller;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

/**
 * Specific popup menu installer for group footer rows
 */
class JGridFooterPopupInstaller	extends PopupMenuInstaller
{
    private final JGrid	grid;

    //	--------------------------------------------------------------------------------------------
    JGridFooterPopupInstaller(JGrid jGrid, Component component, JPopupMenu popupMenu)
    //	--------------------------------------------------------------------------------------------
    {
        super(component, popupMenu);
        this.grid	= jGrid;
    }

    /**
     * @see dev.gui.PopupMenuInstaller#showPopupAt(java.awt.Component, java.awt.Point, boolean)
     */
    //	--------------------------------------------------------------------------------------------
    public void showPopupAt(Component component, Point location, boolean forced)
    //	--------------------------------------------------------------------------------------------
    {
        if (!isEnabled())
            return;
        int	row	= grid.rowAtPoint(location);
        int	col	= grid.columnAtPoint(location);
        // Only data rows get this menu; a point outside the table (-1 for row or column) or a row
        // of another kind leaves the popup closed.
        if (row == -1 || col == -1 || !(grid.getRowModel().getRowAt(row) instanceof JGrid.DataRow))
            return;
        ActionGroup	group	= new ActionGroup();

        grid.addColumnActions(col,group);
        // A new HideGroupFooterAction is created on every popup for the group of the clicked row,
        // so it always targets the current group.
        group.add(new ActionGroup(new HideGroupFooterAction (grid, ((JGrid.DataRow)grid.getRowModel().getRowAt(row)).getGroup())));

        // The shared listener group is added only when it has actions, so no empty submenu
        // appears.
        if (grid.fFooterListenerSelectorActionGroup.getActions().size() > 0)
        {
            group.add (grid.fFooterListenerSelectorActionGroup);
        }
        if (group.getActions().size() > 0)
        {
            ((ActionPopupMenu)popupMenu).addSubmenu(group);
            super.showPopupAt(component, location, forced);
        }
    }
}
