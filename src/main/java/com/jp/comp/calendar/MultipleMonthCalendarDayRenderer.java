package com.jp.comp.calendar;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Renders the days of a multiple month calendar: only its current month shows the selection.
 */
public class MultipleMonthCalendarDayRenderer implements CellRenderer {

   protected MultipleMonthCalendarPanel fCalendarPanel;

   protected JLabel label = new JLabel();

   public MultipleMonthCalendarDayRenderer(MultipleMonthCalendarPanel calendarPanel) {
      fCalendarPanel = calendarPanel;
   }

   public Component createComponent(CalendarPanel calendarPanel, CalendarCell cell, boolean selected, boolean focused) {
      return calendarPanel.prepareDay(label, cell, selected && calendarPanel == fCalendarPanel.getCurrentCalendar());
   }
}
