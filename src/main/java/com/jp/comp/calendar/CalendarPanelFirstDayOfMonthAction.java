/*
 * Action that moves the panel's date to the first day of its current month, keeping the year and
 * the time of day, and stores the result through setDate.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;

class CalendarPanelFirstDayOfMonthAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelFirstDayOfMonthAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A direct call on a disabled action does nothing.
        if (isEnabled()) {
            Calendar cwork = Calendar.getInstance(calendarPanel.fLocale);
            cwork.setTime(calendarPanel.getDate());
            // Only the day field changes, so day 17 becomes day 1 of the same month and year.
            cwork.set(Calendar.DAY_OF_MONTH, 1);
            calendarPanel.setDate(cwork.getTime());
        }
    }
}
