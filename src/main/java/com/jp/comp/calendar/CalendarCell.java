package com.jp.comp.calendar;

public class CalendarCell {

   public static final int CURRENT_MONTH = 0, 
      PREVIOUS_MONTH = -1, NEXT_MONTH = 1;
   
   protected int type = 0;
   protected String text = "";
   protected int day = 0;
   protected int row = 0;
   protected int monthOffset = 0;
   protected boolean selected = false;
   protected boolean today = false;

   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public String getText() {
      return text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public int getDay() {
      return day;
   }

   public void setDay(int day) {
      this.day = day;
   }

   public int getRow() {
      return row;
   }

   public void setRow(int row) {
      this.row = row;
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
   
   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean isToday() {
      return today;
   }

   public void setToday(boolean today) {
      this.today = today;
   }
   
   public String toString() {
      return getText();
   }
}
