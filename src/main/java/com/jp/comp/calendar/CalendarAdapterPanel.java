/*
 * Subclasses implement updateDate to show the date, and setDate always asks for the day to be set
 * too. The optional control panel is refreshed with showDate whenever the mode is set or
 * fireDateChanged runs; while it is null, both skip it.
 */
package com.jp.comp.calendar;

import java.util.Date;

import dev.util.DateUtils;

/**
 * A calendar panel that shows its date through other calendar panels, with a control panel.
 */
public abstract class CalendarAdapterPanel extends CalendarPanel {

   static final long serialVersionUID = 1L;

   public static int flag;

   protected CalendarControlPanel fControlPanel;

   protected int fControlPanelMode = CalendarControlPanel.DEFAULT_MODE;

   protected CalendarAdapterPanel() {
      super();
   }

   public CalendarControlPanel getControlPanel() {
      return fControlPanel;
   }

   public void setControlPanel(CalendarControlPanel controlPanel) {
      fControlPanel = controlPanel;
   }

   public int getControlPanelMode() {
      return fControlPanelMode;
   }

   public void setControlPanelMode(int mode) {
      fControlPanelMode = mode;
      if (fControlPanel != null) {
         fControlPanel.showDate(getDate());
      }
   }

   public void setDate(Date date) {
      updateDate(date, true);
   }

   /**
    * Shows the date; updateDate says whether the day is to be set too.
    */
   protected abstract void updateDate(Date date, boolean updateDate);

   protected boolean isSameDate(Object source, Date date1, Date date2) {
      // Two nulls count as the same date and one null as different; otherwise only the day is
      // compared, and source is ignored.
      return date1 == null ? date2 == null : date2 != null && DateUtils.isSameDay(date1, date2);
   }

   protected void fireDateChanged(Date oldDate, Date newDate) {
      super.fireDateChanged(oldDate, newDate);
      if (fControlPanel != null) {
         fControlPanel.showDate(newDate);
      }
   }
}
