/*
 * Turns clicks and shift requests on one month panel of a multi-month calendar into a new date on
 * the outer MultipleMonthCalendarPanel. Every date change goes to the outer panel, not to the
 * sub-panel. Each use of the inherited workingCalendar starts with setTime, so no value carries
 * over between calls.
 */
package com.jp.comp.calendar;

import dev.util.DateUtils;

import java.util.Calendar;

public class MultipleMonthClickHandler extends AbstractPanelNavigator {

   protected MultipleMonthCalendarPanel calendarPanel;
   
   public MultipleMonthClickHandler(MultipleMonthCalendarPanel panel) {
      calendarPanel = panel;
   }
   
   /**
    * Input arriving while the outer panel is adjusting is dropped before any date is computed.
    */
   public void handleAction(CalendarPanel subPanel, int row, int column, int offset) {
      if(calendarPanel.isCalendarAdjusting())
         return;
         
      super.handleAction(subPanel, row, column, offset);
   }
   
   /**
    * Lands on targetDay in the sub-panel's month.
    */
   protected void applyTargetDay(CalendarPanel subPanel, int day) {
      workingCalendar.setTime(subPanel.getDate());
      workingCalendar.set(Calendar.DAY_OF_MONTH, targetDay);
      calendarPanel.setDate(workingCalendar.getTime());
   }
   
   /**
    * Priority order: first, the first sub-calendar with the control panel shown moves to targetDay
    * of the previous month. Next, day 4 or 7, or day 6 on any later sub-calendar, does the same.
    * Otherwise, unless navigation is locked, the date goes to day 1.
    */
   protected void applyPrevious(CalendarPanel subPanel, int day) {
      boolean firstCal = calendarPanel.isFirstCalendar(subPanel);
      if(firstCal && calendarPanel.isControlPanelVisible()) {
         workingCalendar.setTime(DateUtils.previousMonth(subPanel.getDate()));
         workingCalendar.set(Calendar.DAY_OF_MONTH, targetDay);
         calendarPanel.setDate(workingCalendar.getTime());
         return;
         
      }
      
      if((!firstCal && day == 6) || day == 4 || day == 7) {
         workingCalendar.setTime(DateUtils.previousMonth(subPanel.getDate()));
         workingCalendar.set(Calendar.DAY_OF_MONTH, targetDay);
         calendarPanel.setDate(workingCalendar.getTime());
         return;
      }
      
      if(!subPanel.isNavigationLocked()) {
         workingCalendar.setTime(subPanel.getDate());
         workingCalendar.set(Calendar.DAY_OF_MONTH, 1);
         calendarPanel.setDate(workingCalendar.getTime());
      }
   }

   /**
    * Mirrors applyPrevious toward the next month. Day 3 or 8 always triggers the step, and day 5
    * does on any sub-calendar except the last.
    */
   protected void applyNext(CalendarPanel subPanel, int day) {
      boolean lastCal = calendarPanel.isLastCalendar(subPanel);
      if(lastCal && calendarPanel.isControlPanelVisible()) {
         workingCalendar.setTime(DateUtils.nextMonth(subPanel.getDate()));
         workingCalendar.set(Calendar.DAY_OF_MONTH, targetDay);
         calendarPanel.setDate(workingCalendar.getTime());
         return;
         
      }
      
      if((!lastCal && day == 5) || day == 3 || day == 8) {
         workingCalendar.setTime(DateUtils.nextMonth(subPanel.getDate()));
         workingCalendar.set(Calendar.DAY_OF_MONTH, targetDay);
         calendarPanel.setDate(workingCalendar.getTime());
         return;
      }
      
      // If the sub-panel already shows the last day, for example day 30 of a 30-day month,
      // lastDayReached is called and no date is set.
      if(!subPanel.isNavigationLocked()) {
         workingCalendar.setTime(subPanel.getDate());
         int last = DateUtils.getDaysInMonth(workingCalendar.getTime());
         if(last == subPanel.getCurrentDay()) {
            subPanel.lastDayReached();
            return;
         }
         workingCalendar.set(Calendar.DAY_OF_MONTH, last);
         calendarPanel.setDate(workingCalendar.getTime());
      }
   }

   /**
    * Offset 0 steps one week, 1 one month and 2 one year, starting from the outer panel's date.
    * Any other offset does nothing.
    */
   public void shiftBack(CalendarPanel subPanel, int offset) {
      switch(offset) {
      case 0 : 
         workingCalendar.setTime(calendarPanel.getDate());
         // Adding to WEEK_OF_MONTH moves 7 days and rolls across month and year boundaries.
         workingCalendar.add(Calendar.WEEK_OF_MONTH, -1);
         calendarPanel.setDate(workingCalendar.getTime());
         break;
         
      case 1 : 
         calendarPanel.setDate(DateUtils.previousMonth(calendarPanel.getDate()));
         break;
      case 2 : 
         workingCalendar.setTime(calendarPanel.getDate());
         workingCalendar.add(Calendar.YEAR, -1);
         calendarPanel.setDate(workingCalendar.getTime());
         break;
      }
   }
  
   public void shiftForward(CalendarPanel subPanel, int offset) {
      switch(offset) {
      case 0 : 
         workingCalendar.setTime(calendarPanel.getDate());
         workingCalendar.add(Calendar.WEEK_OF_MONTH, 1);
         calendarPanel.setDate(workingCalendar.getTime());
         break;
           
      case 1 : 
         calendarPanel.setDate(DateUtils.nextMonth(calendarPanel.getDate()));
         break;
      case 2 : 
         workingCalendar.setTime(calendarPanel.getDate());
         workingCalendar.add(Calendar.YEAR, 1);
         calendarPanel.setDate(workingCalendar.getTime());
         break;
      }
   }
}
