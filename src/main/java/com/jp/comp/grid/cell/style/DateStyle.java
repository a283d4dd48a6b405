package com.jp.comp.grid.cell.style;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.convert.base.ColumnKey;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Groups a date column by a period: the value shown is the period's text, the value
 * sorted by is the first day of the period
 */
abstract class DateStyle implements ColumnKey
{
   protected final String name;
   protected final String pattern;

   DateStyle(String name, String pattern)
   {
      this.name = name;
      this.pattern = pattern;
   }

   public String getName()
   {
      return name;
   }

   /** Clears the fields below the period */
   protected abstract void truncate(Calendar c);

   public Object toSortValue(Object value, JGrid grid, int row, int col)
   {
      if(!(value instanceof Date))
         return value;
      Calendar c = Calendar.getInstance();
      c.setTime((Date)value);
      // Clearing the time here leaves truncate only the date fields; every date of one period then
      // gives the same sort value.
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      truncate(c);
      return c.getTime();
   }

   public Object toDisplayValue(Object value, JGrid grid, int row, int col)
   {
      if(!(value instanceof Date))
         return value;
      // Formats the truncated date, so each shown text stands for exactly one sort value.
      return new SimpleDateFormat(pattern).format((Date)toSortValue(value, grid, row, col));
   }
}
