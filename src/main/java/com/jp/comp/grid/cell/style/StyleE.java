package com.jp.comp.grid.cell.style;

import java.util.Calendar;

/**
 * Groups a date column by week
 */
public class StyleE extends DateStyle
{
   public StyleE()
   {
      super("week", "'Week of' d MMM yyyy");
   }

   protected void truncate(Calendar c)
   {
      c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
   }
}
