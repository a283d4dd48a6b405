/*
 * A SpinnerDateModel that also carries a calendar's row and column counts, first day of week and
 * selection mode. It stores these values without checking or applying them, and its setters fire
 * no change event.
 */
package com.jp.comp.calendar;

import java.util.Calendar;

import javax.swing.SpinnerDateModel;

/**
 * The date model of a CalendarDateSpinner, with the layout settings of its calendar.
 */
public class DateSpinnerModel extends SpinnerDateModel {

   static final long serialVersionUID = 1L;

   protected int rows = 1;
   protected int columns = 1;
   /**
    * Taken from the default locale's calendar when the model is created, e.g. Calendar.SUNDAY or
    * Calendar.MONDAY.
    */
   protected int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
   protected int selectionMode;

   public int getRows() {
      return rows;
   }

   public void setRows(int rows) {
      this.rows = rows;
   }

   public int getColumns() {
      return columns;
   }

   public void setColumns(int columns) {
      this.columns = columns;
   }

   public int getFirstDayOfWeek() {
      return firstDayOfWeek;
   }

   public void setFirstDayOfWeek(int firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
   }

   public int getSelectionMode() {
      return selectionMode;
   }

   public void setSelectionMode(int selectionMode) {
      this.selectionMode = selectionMode;
   }
}
