/*
 * Popup installer for the column header that builds its menu each time it opens. It finds the
 * column under the click and asks the grid for that column's actions. It then adds the
 * footer-hiding action and, when it holds entries, the grid's footer listener selector group. The
 * menu is shown only if the group ended up with something in it.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuInstaller;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Extension of PopupMenuInstaller to build the menu at popup time
 */
class JGrid$10	extends PopupMenuInstaller
{
    private final JGrid	grid;

    //	--------------------------------------------------------------------------------------------
    JGrid$10(JGrid jGrid, Component component, JPopupMenu popupMenu)
    //	--------------------------------------------------------------------------------------------
    {
        super(component, popupMenu);
        grid	= jGrid;
    }

    /**
     * @see dev.gui.PopupMenuInstaller#showPopupAt (Component, Point, boolean)
     */
    //	--------------------------------------------------------------------------------------------
    public void showPopupAt (Component component, Point location, boolean forced)
    //	--------------------------------------------------------------------------------------------
    {
        JTableHeader	header	= (JTableHeader) component;
        TableColumnModel	columnModel = header.getColumnModel();
        // Converts the horizontal position to a view column index; -1 means the click fell outside
        // every column, and then no menu appears.
        int	index	= columnModel.getColumnIndexAtX (location.x);
        if (!isEnabled() || index == -1)
            return;
        ActionGroup	group	= new ActionGroup();
        grid.addColumnActions (index,group);
        // The footer-hiding action is wrapped in its own group and added for every column that was
        // hit.
        group.add(new ActionGroup(grid.fHideGridFooterAction));
        if (grid.fFooterListenerSelectorActionGroup.getActions().size() > 0)
        {
            group.add (grid.fFooterListenerSelectorActionGroup);
        }
        if (group.getActions().size() > 0)
        {
            ((ActionPopupMenu)popupMenu).addSubmenu(group);
            // The submenu is attached to this installer's popup before the base class shows it, so
            // the menu reflects the clicked column.
            super.showPopupAt(component, location, forced);
        }
    }
}
