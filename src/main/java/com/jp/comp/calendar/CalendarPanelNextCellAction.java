/*
 * Action that passes the day table's selected row and column to the panel's handleCellAction with
 * code 3; the panel decides which move that code means.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CalendarPanelNextCellAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelNextCellAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If nothing is selected, the table reports -1 for the row and the column.
        calendarPanel.handleCellAction(
                calendarPanel.tblCalendar.getSelectedRow(),
                calendarPanel.tblCalendar.getSelectedColumn(),
                3);
    }
}
