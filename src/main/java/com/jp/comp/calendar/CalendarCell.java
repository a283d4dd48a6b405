/*
 * Plain holder for one day slot of a month grid: day, display text, month, year, today and weekend
 * flags, and monthOffset, which tells whether the slot belongs to the shown month or spills over
 * from a neighbouring one.
 */
package com.jp.comp.calendar;

public class CalendarCell {

   /**
    * These are the values compared against monthOffset. isInCurrentMonth tests only for 0, so -1
    * and 1 both count as outside.
    */
   public static final int CURRENT_MONTH = 0, 
      PREVIOUS_MONTH = -1, NEXT_MONTH = 1;
   
   protected int day = 0;
   protected String text = "";
   protected int month = 0;
   protected int year = 0;
   protected int monthOffset = 0;
   protected boolean today = false;
   protected boolean weekend = false;

   public int getDay() {
      return day;
   }

   public void setDay(int day) {
      this.day = day;
   }

   public String getText() {
      return text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public int getMonth() {
      return month;
   }

   public void setMonth(int month) {
      this.month = month;
   }

   public int getYear() {
      return year;
   }

   public void setYear(int year) {
      this.year = year;
   }

   public int getMonthOffset() {
      return monthOffset;
   }

   public void setMonthOffset(int monthOffset) {
      this.monthOffset = monthOffset;
   }
   
   public boolean isInCurrentMonth() {
      return monthOffset == CURRENT_MONTH;
   }
   
   public boolean isToday() {
      return today;
   }

   public void setToday(boolean today) {
      this.today = today;
   }

   public boolean isWeekend() {
      return weekend;
   }

   public void setWeekend(boolean weekend) {
      this.weekend = weekend;
   }
   
   /**
    * Returns the text rather than the date, so a fresh cell prints as an empty string.
    */
   public String toString() {
      return getText();
   }
}
