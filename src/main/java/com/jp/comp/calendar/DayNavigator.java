package com.jp.comp.calendar;

import java.util.Calendar;

import dev.util.DateUtils;

/**
 * A calendar navigator moving the selection from day to day.
 */
public class DayNavigator extends AbstractPanelNavigator {

  /**
   * Applies the action for the previous action mode
   *
   * @param panel the calendar panel
   * @param mode the navigation action
   */
  protected void applyPrevious(CalendarPanel panel, int mode) {
    if (panel.isTargetValid()) {
      workingCalendar.setTime(DateUtils.previousMonth(panel.getDate()));
      workingCalendar.set(Calendar.DATE, targetDay);
      panel.setDate(workingCalendar.getTime());
    } else {
      if (!panel.isNavigationLocked()) {
        workingCalendar.setTime(panel.getDate());
        workingCalendar.set(Calendar.DATE, 1);
        panel.setDate(workingCalendar.getTime());
      }
    }
  }

  /**
   * Applies the action for the next action mode
   *
   * @param panel the calendar panel
   * @param mode the navigation action
   */
  protected void applyNext(CalendarPanel panel, int mode) {
    if (panel.isTargetValid()) {
      workingCalendar.setTime(DateUtils.nextMonth(panel.getDate()));
      workingCalendar.set(Calendar.DATE, targetDay);
      panel.setDate(workingCalendar.getTime());
    } else {
      if (!panel.isNavigationLocked()) {
        workingCalendar.setTime(panel.getDate());
        int maxDay = DateUtils.getDaysInMonth(workingCalendar.getTime());
        if (maxDay == panel.getCurrentDay()) {
          panel.lastDayReached();
        } else {
          workingCalendar.set(Calendar.DATE, maxDay);
          panel.setDate(workingCalendar.getTime());
        }
      }
    }
  }

  /**
   * Moves the cursor forward by a week (0), a month (1) or a year (2)
   *
   * @param panel the calendar panel
   * @param mode the navigation mode
   */
  public void shiftForward(CalendarPanel panel, int mode) {
    switch (mode) {
      case 0:
        workingCalendar.setTime(panel.getDate());
        workingCalendar.add(Calendar.WEEK_OF_MONTH, 1);
        panel.setDate(workingCalendar.getTime());
        break;
      case 1:
        panel.setDate(DateUtils.nextMonth(panel.getDate()));
        break;
      case 2:
        workingCalendar.setTime(panel.getDate());
        workingCalendar.add(Calendar.YEAR, 1);
        panel.setDate(workingCalendar.getTime());
        break;
    }
  }

  /**
   * Moves the cursor backward by a week (0), a month (1) or a year (2)
   *
   * @param panel the calendar panel
   * @param mode the navigation mode
   */
  public void shiftBack(CalendarPanel panel, int mode) {
    switch (mode) {
      case 0:
        workingCalendar.setTime(panel.getDate());
        workingCalendar.add(Calendar.WEEK_OF_MONTH, -1);
        panel.setDate(workingCalendar.getTime());
        break;
      case 1:
        panel.setDate(DateUtils.previousMonth(panel.getDate()));
        break;
      case 2:
        workingCalendar.setTime(panel.getDate());
        workingCalendar.add(Calendar.YEAR, -1);
        panel.setDate(workingCalendar.getTime());
        break;
    }
  }
}
