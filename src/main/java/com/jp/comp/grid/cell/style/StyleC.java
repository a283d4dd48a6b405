/*
 * Moves a date to the first day of its quarter and shows it as "Quarter of" with that month and
 * year, e.g. 20 May becomes 1 April.
 */
package com.jp.comp.grid.cell.style;

import java.util.Calendar;

/**
 * Groups a date column by quarter
 */
public class StyleC extends DateStyle
{
   public StyleC()
   {
      super("quarter", "'Quarter of' MMM yyyy");
   }

   protected void truncate(Calendar c)
   {
      c.set(Calendar.DAY_OF_MONTH, 1);
      c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
   }
}
