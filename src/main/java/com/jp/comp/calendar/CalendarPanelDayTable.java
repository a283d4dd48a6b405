/*
 * Day grid table that reports selection moves to the owning calendar panel and takes its colors
 * from that panel. changeSelection never calls the JTable version; it sorts each move into a code
 * and passes it to handleCellAction. The panel's fSelectionChanged and fMouseHolding flags, which
 * the mouse listener sets, decide whether a move during a held mouse button is reported.
 */
package com.jp.comp.calendar;

import java.awt.Color;

import javax.swing.JTable;

/**
 * The calendar table; takes its colors from the owning panel.
 */
class CalendarPanelDayTable extends JTable {

    private final CalendarPanel calendarPanel;

    CalendarPanelDayTable(CalendarPanel calendarPanel) {
        super();
        this.calendarPanel = calendarPanel;
    }

    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // Skipped only when a move was already reported and the mouse is still held, so a drag
        // reports just its first cell; a move onto the already selected cell sends nothing but
        // still sets the flag.
        if (!calendarPanel.fSelectionChanged || !calendarPanel.fMouseHolding) {
            // 2: row and column changed, 1: only the column, 0: only the row
            if (columnIndex != getSelectedColumn() && rowIndex != getSelectedRow()) {
                calendarPanel.handleCellAction(rowIndex, columnIndex, 2);
            } else if (columnIndex != getSelectedColumn()) {
                calendarPanel.handleCellAction(rowIndex, columnIndex, 1);
            } else if (rowIndex != getSelectedRow()) {
                calendarPanel.handleCellAction(rowIndex, columnIndex, 0);
            }
            calendarPanel.fSelectionChanged = true;
        }
    }

    public Color getBackground() {
        // calendarPanel is still null while the JTable super constructor runs, so any color query
        // made then falls back to the table's own color.
        if (calendarPanel == null) {
            return super.getBackground();
        }

        return calendarPanel.getBackground();
    }

    public Color getForeground() {
        if (calendarPanel == null) {
            return super.getForeground();
        }

        return calendarPanel.getForeground();
    }

    public void updateUI() {
        // Installs the panel's table UI instead of the look-and-feel default, including when the
        // look and feel is updated.
        setUI(new CalendarPanel.CalendarTableUI());
    }
} // class CalendarPanelDayTable
