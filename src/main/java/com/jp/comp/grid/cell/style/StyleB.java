package com.jp.comp.grid.cell.style;

import java.util.Calendar;

/**
 * Groups a date column by year
 */
public class StyleB extends DateStyle
{
   public StyleB()
   {
      super("year", "yyyy");
   }

   protected void truncate(Calendar c)
   {
      c.set(Calendar.DAY_OF_YEAR, 1);
   }
}
