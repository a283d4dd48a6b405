/*
 * Declares what a calendar component exposes: the shown date and its day, month and year parts,
 * locale and time style. It also declares switches for week numbers, navigation, day names and
 * title, and colour pairs for the view, selection, today, weekends and header. Finally it covers a
 * pluggable CellRenderer and navigator, and registration for four kinds of listener.
 */
package com.jp.comp.calendar;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

public interface CalendarModel {

   /**
    * CellRenderer.createComponent receives a CalendarCell, so the renderer sees each slot's today,
    * weekend and month-offset flags.
    */
   public CellRenderer getCellRenderer();
   public void setCellRenderer(CellRenderer renderer);
   public CalendarActionHandler getNavigator();
   public void setNavigator(CalendarActionHandler renderer);
   public Color getBackground();
   public void setBackground(Color background);
   public Color getForeground();
   public void setForeground(Color foreground);
   public Date getDate();
   public void setDate(Date date);
   public int getCurrentDay();
   public int getCurrentMonth();
   public int getCurrentYear();
   public Locale getLocale();
   public void setLocale(Locale locale);
   public boolean isSelectionEnabled();
   public void setSelectionEnabled(boolean selectionEnabled);
   public boolean isWeekNumbersVisible();
   public void setWeekNumbersVisible(boolean weekNumbersVisible);
   /**
    * The today and weekend switches each have a background and foreground pair declared below.
    */
   public boolean isTodayHighlighted();
   public void setTodayHighlighted(boolean todayHighlighted);
   public boolean isWeekendHighlighted();
   public void setWeekendHighlighted(boolean weekendHighlighted);
   public boolean isNavigationVisible();
   public void setNavigationVisible(boolean navigationVisible);
   public boolean isDayNamesVisible();
   public void setDayNamesVisible(boolean dayNamesVisible);
   public Color getSelectionBackground();
   public void setSelectionBackground(Color selectionBackground);
   public Color getSelectionForeground();
   public void setSelectionForeground(Color selectionForeground);
   public Color getTodayBackground();
   public void setTodayBackground(Color todayBackground);
   public Color getTodayForeground();
   public void setTodayForeground(Color todayForeground);
   public Color getWeekendBackground();
   public void setWeekendBackground(Color weekendBackground);
   public Color getWeekendForeground();
   public void setWeekendForeground(Color weekendForeground);
   public Color getHeaderBackground();
   public void setHeaderBackground(Color headerBackground);
   public Color getHeaderForeground();
   public void setHeaderForeground(Color headerForeground);
   public boolean isTitleVisible();
   public void setTitleVisible(boolean titleVisible);
   public int getTimeStyle();
   public void setTimeStyle(int timeStyle);
   /**
    * Listeners get this model back, either as a DateRangeEvent source or as the first argument of
    * onLocaleChanged, dateClicked and accept.
    */
   public void addCalendarListener(CalendarListener listener);
   public void removeCalendarListener(CalendarListener listener);
   public void addDateClickListener(DateClickListener listener);
   public void removeDateClickListener(DateClickListener listener);
   public void addSelectionVetoListener(SelectionVetoListener listener);
   public void removeSelectionVetoListener(SelectionVetoListener listener);
   public void addActionListener(ActionListener listener);
   public void removeActionListener(ActionListener listener);
 
}
