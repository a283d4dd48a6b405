/*
 * Builds the popup for group rows at the moment it opens, and only when a group row lies under the
 * pointer. The grid's shared group actions come first. For a non-leaf group row with grouping
 * enabled, the actions of the column the grid reports for that row follow. The popup is shown only
 * when at least one action was gathered.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuInstaller;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

/**
 * Extension of PopupMenuInstaller to build the menu at popup time
 * for group rows.
 */
class JGridGroupRowPopupInstaller	extends PopupMenuInstaller
{
    private final JGrid	grid;

    //	--------------------------------------------------------------------------------------------
    JGridGroupRowPopupInstaller(JGrid jGrid, Component component, JPopupMenu popupMenu)
    //	--------------------------------------------------------------------------------------------
    {
        super(component, popupMenu);
        grid	= jGrid;
    }

    /**
     * @see dev.gui.PopupMenuInstaller#showPopupAt (java.awt.Component, java.awt.Point, boolean)
     */
    //	--------------------------------------------------------------------------------------------
    public void showPopupAt (Component component, Point location, boolean forced)
    //	--------------------------------------------------------------------------------------------
    {
        int	row	= grid.rowAtPoint(location);
        // Any other row type, or a point below the last row, leaves the menu closed.
        if (row == -1 || !(grid.getRowModel().getRowAt(row) instanceof JGrid.GroupRow))
            return;
        ActionGroup	group	= new ActionGroup();
        if (grid.fGroupActionGroup.getActions().size() > 0)
        {
            group.add (grid.fGroupActionGroup);
        }
        // Leaf group rows receive only the shared group actions; column actions are added only for
        // non-leaf rows while grouping is enabled.
        if (grid.isGroupingEnabled() && row != -1 && grid.getRowModel().getRowAt(row) instanceof JGrid.GroupRow && !((JGrid.GroupRow)grid.getRowModel().getRowAt(row)).isLeaf())
            grid.addColumnActions(grid.getGroupColumn(row),group);

        // If neither source added anything, the popup is not shown.
        if (group.getActions().size() > 0)
        {
            ((ActionPopupMenu)popupMenu).addSubmenu(group);
            super.showPopupAt(component, location, forced);
        }
    }
}
