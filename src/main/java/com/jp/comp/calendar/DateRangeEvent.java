/*
 * Carries a range's start and end Date, with the CalendarModel that raised it as the event source.
 */
package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventObject;

public class DateRangeEvent extends EventObject {

   protected Date start;
   protected Date end;
   
   public DateRangeEvent(CalendarModel source, Date start, Date end) {
      super(source);
      this.start = start;
      this.end = end;
   }

   public Date getStart() {
      return start;
   }
   
   public Date getEnd() {
      return end;
   }
}
