package com.jp.comp.grid.cell.style;

import java.util.Calendar;

/**
 * Groups a date column by day
 */
public class StyleF extends DateStyle
{
   public StyleF()
   {
      super("day", "d MMM yyyy");
   }

   protected void truncate(Calendar c)
   {
      // the day itself
   }
}
