/*
 * Accepts or refuses a proposed start-to-end selection.
 */
package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventListener;

public interface SelectionVetoListener extends EventListener {
   public boolean accept(CalendarModel calendarModel, Date start, Date end);
}
