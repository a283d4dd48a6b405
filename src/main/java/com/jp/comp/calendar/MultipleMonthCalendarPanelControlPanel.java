/*
 * Moves a multiple month calendar to the month and year chosen in the control panel, keeping the
 * day of the month where that month has it.
 */
package com.jp.comp.calendar;

import java.util.Calendar;

import dev.util.DateUtils;

/**
 * The control panel of a multiple month calendar: the chosen month and year keep the day.
 */
class MultipleMonthCalendarPanelControlPanel extends CalendarControlPanel {

   static final long serialVersionUID = 1L;

   private final MultipleMonthCalendarPanel panel;

   MultipleMonthCalendarPanelControlPanel(MultipleMonthCalendarPanel panel) {
      this.panel = panel;
   }

   protected void monthSelected(int month, int year) {
      Calendar calendar = DateUtils.toCalendar(panel.getDate());
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Setting day 1 first stops a day such as 31 from rolling into the following month when the
      // month changes.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      // For day 31 in a 30-day month, min(31, 30) gives 30.
      calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, DateUtils.getDaysInMonth(calendar.getTime())));
      panel.setDate(calendar.getTime());
   }
}
