/*
 * Action that moves the panel's date to the last day of its current month, keeping the year and
 * the time of day, and stores the result through setDate.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;

import dev.util.DateUtils;

class CalendarPanelLastDayOfMonthAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelLastDayOfMonthAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            Calendar cwork = Calendar.getInstance(calendarPanel.fLocale);
            cwork.setTime(calendarPanel.getDate());
            // The day count comes from DateUtils for the date already in cwork; if it returns 30,
            // day 10 becomes day 30 of the same month.
            cwork.set(Calendar.DAY_OF_MONTH, DateUtils.getDaysInMonth(cwork.getTime()));
            calendarPanel.setDate(cwork.getTime());
        }
    }
}
