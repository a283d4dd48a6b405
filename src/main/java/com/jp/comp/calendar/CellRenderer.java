/*
 * Builds the Component shown for one CalendarCell of a panel.
 */
package com.jp.comp.calendar;

import java.awt.Component;

public interface CellRenderer {
   
	public Component createComponent(CalendarPanel calendarPanel, CalendarCell cell, 
            boolean row, boolean col);
}
