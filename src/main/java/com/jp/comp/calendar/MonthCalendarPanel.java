/*
 * Extends CalendarPanel with a navigation header above the days and, below them, a footer showing
 * today's date in long form and a toolbar whose button moves the calendar to today. The header is
 * registered with addNavigator, and an optional decoration panel can sit above the footer. The
 * header, footer and toolbar can each be hidden on their own. The calendar colour is the header
 * title's colour.
 */
package com.jp.comp.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A month calendar: a header with the title and navigation buttons above the days, a footer
 * with today's date and a toolbar with a button that selects today below them.
 */
public class MonthCalendarPanel extends CalendarPanel {

   static final long serialVersionUID = 1L;

   protected CalendarNavigationPanel pnlHeader = new CalendarNavigationPanel();
   protected JPanel pnlSouth = new JPanel(new BorderLayout());
   protected JLabel lblFooter = new JLabel(" ", SwingConstants.CENTER);
   protected JPanel pnlToolbar = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
   protected JButton btnToday = new JButton("Today");
   protected CalendarDecorationPanel pnlDecoration;

   public MonthCalendarPanel(Locale locale) {
      super(locale);
      addNavigator(pnlHeader);
      add(pnlHeader, BorderLayout.NORTH);
      pnlSouth.setOpaque(false);
      pnlToolbar.setOpaque(false);
      btnToday.setFocusable(false);
      btnToday.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // new Date() carries the current time of day as well as the date.
            setDate(new Date());
         }
      });
      pnlToolbar.add(btnToday);
      pnlSouth.add(lblFooter, BorderLayout.CENTER);
      pnlSouth.add(pnlToolbar, BorderLayout.SOUTH);
      add(pnlSouth, BorderLayout.SOUTH);
      // Called again here because the footer exists only once this class's fields are initialised.
      updateCalendar();
   }

   public void updateCalendar() {
      super.updateCalendar();
      // lblFooter is null whenever updateCalendar runs before this class's field initialisers, as
      // it would during the superclass constructor; the footer is skipped then.
      if (lblFooter != null) {
         // The footer holds the date of the last update in the calendar's locale, and it changes
         // only when updateCalendar runs again.
         lblFooter.setText(DateFormat.getDateInstance(DateFormat.LONG, fLocale).format(new Date()));
      }
   }

   public boolean isHeaderVisible() {
      return pnlHeader.isVisible();
   }

   public void setHeaderVisible(boolean visible) {
      pnlHeader.setVisible(visible);
   }

   public boolean isFooterVisible() {
      return lblFooter.isVisible();
   }

   public void setFooterVisible(boolean visible) {
      lblFooter.setVisible(visible);
   }

   public boolean isToolbarVisible() {
      return pnlToolbar.isVisible();
   }

   public void setToolbarVisible(boolean visible) {
      pnlToolbar.setVisible(visible);
   }

   /**
    * Replaces any earlier decoration, and null removes it; revalidate makes the layout pick up the
    * change.
    */
   public void setDecorationPanel(CalendarDecorationPanel decoration) {
      if (pnlDecoration != null) {
         pnlSouth.remove(pnlDecoration);
      }
      pnlDecoration = decoration;
      if (decoration != null) {
         // NORTH of pnlSouth places the decoration above the footer label.
         pnlSouth.add(decoration, BorderLayout.NORTH);
      }
      revalidate();
   }

   /**
    * The colour of the month's title.
    */
   public Color getCalendarColor() {
      return pnlHeader.getColor();
   }

   public void setCalendarColor(Color color) {
      pnlHeader.setColor(color);
   }
}
