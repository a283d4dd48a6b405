package com.jp.comp.grid.cell.style;

import java.util.Calendar;

/**
 * Groups a date column by month
 */
public class StyleD extends DateStyle
{
   public StyleD()
   {
      super("month", "MMMM yyyy");
   }

   protected void truncate(Calendar c)
   {
      c.set(Calendar.DAY_OF_MONTH, 1);
   }
}
