/*
 * Reports the user's choice of month and year to a subclass through monthSelected. Either
 * control's listener reads both controls and passes the zero-based month index with the year.
 * showDate sets both controls from a date with those callbacks switched off, so a change made by
 * code does not come back as a user choice. Visibility and enabling always apply to both controls,
 * and the month box answers for both when they are queried.
 */
package com.jp.comp.calendar;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A month box and a year spinner that choose the month a calendar shows.
 */
public abstract class CalendarControlPanel extends JPanel implements ActionListener, ChangeListener {

   static final long serialVersionUID = 1L;

   public static final int DEFAULT_MODE = 0;

   /**
    * The selected index is passed as the month and set from Calendar.MONTH, so the tags must come
    * in calendar order, the first month at index 0.
    */
   protected JComboBox cmbMonth = new JComboBox(new MonthPropertyEditor().getTags());
   protected JSpinner spnYear = new JSpinner(new SpinnerNumberModel(2000, 1, 9999, 1));
   /**
    * True only while showDate sets the controls; stateChanged then skips monthSelected.
    */
   protected boolean fAdjusting;

   public CalendarControlPanel() {
      super(new FlowLayout(FlowLayout.CENTER, 4, 2));
      // The "#" pattern shows the year without grouping separators, e.g. 2024 rather than 2,024.
      spnYear.setEditor(new JSpinner.NumberEditor(spnYear, "#"));
      add(cmbMonth);
      add(spnYear);
      cmbMonth.addActionListener(this);
      spnYear.addChangeListener(this);
   }

   /**
    * Shows the month the user chose.
    */
   protected abstract void monthSelected(int month, int year);

   public void showDate(Date date) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      fAdjusting = true;
      try {
         cmbMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
         spnYear.setValue(Integer.valueOf(calendar.get(Calendar.YEAR)));
      } finally {
         // Reset in finally so an exception from either setter cannot leave monthSelected switched
         // off.
         fAdjusting = false;
      }
   }

   public void actionPerformed(ActionEvent e) {
      // Month box changes take the same path as spinner changes; the event itself is not needed.
      stateChanged(null);
   }

   public void stateChanged(ChangeEvent e) {
      if (!fAdjusting) {
         monthSelected(cmbMonth.getSelectedIndex(), ((Number) spnYear.getValue()).intValue());
      }
   }

   public boolean isControlsVisible() {
      return cmbMonth.isVisible();
   }

   public void setControlsVisible(boolean visible) {
      boolean old = isControlsVisible();
      cmbMonth.setVisible(visible);
      spnYear.setVisible(visible);
      // The old value is read from the month box before either control changes.
      firePropertyChange("controlsVisible", old, visible);
   }

   public boolean isControlsEnabled() {
      return cmbMonth.isEnabled();
   }

   public void setControlsEnabled(boolean enabled) {
      cmbMonth.setEnabled(enabled);
      spnYear.setEnabled(enabled);
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      setControlsEnabled(enabled);
   }
}
