/*
 * Called with the model, the clicked Date and a Component.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.util.Date;
import java.util.EventListener;

public interface DateClickListener extends EventListener {
   
   public void dateClicked(CalendarModel model, Date date, Component component);
}
