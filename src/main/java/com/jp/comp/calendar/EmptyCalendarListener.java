package com.jp.comp.calendar;

import java.util.Date;
import java.util.Locale;

/**
 * Empty implemantation of calendar listener
 */
public class EmptyCalendarListener implements CalendarListener {
  /**
   * Handles the event when a range is selected
   *
   * @param rangeEvent the date range event
   */
  public void onRangeSelected(DateRangeEvent rangeEvent) {}

  /**
   * Handles the event when a range is deselected
   *
   * @param rangeEvent the range event
   */
  public void onRangeDeselected(DateRangeEvent rangeEvent) {}

  /**
   * Handles the action when the calendar's locale changes
   *
   * @param calendarModel the model
   * @param newLocale the new locale
   * @param newDay the new day
   */
  public void onLocaleChanged(CalendarModel calendarModel,
                              Locale newLocale,
                              Date newDay) {}
}
