package com.jp.comp.calendar;

/**
 * Moves a calendar panel's date on a cell action (0-2 click, 3-8 keys) and by a
 * week (0), a month (1) or a year (2).
 */
public interface CalendarActionHandler {

   public void handleAction(CalendarPanel panel, int row, int column, int action);
   public void shiftBack(CalendarPanel panel, int mode);
   public void shiftForward(CalendarPanel panel, int mode);
}
