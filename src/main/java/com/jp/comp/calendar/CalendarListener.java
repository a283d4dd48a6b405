/*
 * Receives range selection and deselection as DateRangeEvents, plus locale changes with the model
 * and a date.
 */
package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventListener;
import java.util.Locale;

public interface CalendarListener extends EventListener {

   public void onRangeSelected(DateRangeEvent e);
   public void onRangeDeselected(DateRangeEvent e);
   public void onLocaleChanged(CalendarModel cal, Locale locale, Date date);

}
