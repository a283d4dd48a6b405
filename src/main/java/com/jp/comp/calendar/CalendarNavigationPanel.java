/*
 * Places a title label between two groups of flat, unfocusable buttons: year, month and week steps
 * back on the left, and week, month and year steps forward on the right. The panel builds and
 * shows these components but attaches no listeners, so the buttons act only once an owner wires
 * them. Each navigation level is shown or hidden as a pair, and the previous-side button reports
 * it. The title's foreground colour serves as the panel's colour, and toString gives the title
 * text.
 */
package com.jp.comp.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The title of a month calendar between its previous and next week, month and year buttons.
 * The owning calendar panel wires the buttons to its navigator (see CalendarPanel.addNavigator).
 */
public class CalendarNavigationPanel extends JPanel {

   static final long serialVersionUID = 1L;

   /**
    * With default constraints GridBagLayout puts the three buttons in one row, centred in the
    * space BorderLayout gives the panel.
    */
   protected JPanel pnlPreviousNavigator = new JPanel(new GridBagLayout());
   protected JPanel pnlNextNavigator = new JPanel(new GridBagLayout());
   /**
    * A single space rather than empty text, so the label keeps one line of height before the first
    * title is set.
    */
   protected JLabel lblTitle = new JLabel(" ", SwingConstants.CENTER);

   /**
    * These initialisers run during construction, so a subclass that overrides createButton is
    * called before its own fields are initialised.
    */
   protected JButton btnPreviousYear = createButton("\u00ab");
   protected JButton btnPreviousMonth = createButton("\u2039");
   protected JButton btnPreviousWeek = createButton("<");
   protected JButton btnNextWeek = createButton(">");
   protected JButton btnNextMonth = createButton("\u203a");
   protected JButton btnNextYear = createButton("\u00bb");

   public CalendarNavigationPanel() {
      super(new BorderLayout());
      // Not opaque, so the background behind the header shows through it.
      setOpaque(false);
      pnlPreviousNavigator.setOpaque(false);
      pnlNextNavigator.setOpaque(false);
      pnlPreviousNavigator.add(btnPreviousYear);
      pnlPreviousNavigator.add(btnPreviousMonth);
      pnlPreviousNavigator.add(btnPreviousWeek);
      pnlNextNavigator.add(btnNextWeek);
      pnlNextNavigator.add(btnNextMonth);
      pnlNextNavigator.add(btnNextYear);
      add(pnlPreviousNavigator, BorderLayout.WEST);
      add(lblTitle, BorderLayout.CENTER);
      add(pnlNextNavigator, BorderLayout.EAST);
   }

   protected JButton createButton(String text) {
      JButton button = new JButton(text);
      button.setMargin(new Insets(0, 2, 0, 2));
      // Not focusable, so clicking a step button leaves keyboard focus where it was.
      button.setFocusable(false);
      // Without border or filled area only the arrow glyph is painted.
      button.setBorderPainted(false);
      button.setContentAreaFilled(false);
      return button;
   }

   public void setTitle(String title) {
      lblTitle.setText(title);
   }

   public boolean isTitleVisible() {
      return lblTitle.isVisible();
   }

   public void setTitleVisible(boolean visible) {
      lblTitle.setVisible(visible);
   }

   /**
    * Reads only the previous month button; this matches the next button only while visibility is
    * changed through setMonthVisible.
    */
   public boolean isMonthVisible() {
      return btnPreviousMonth.isVisible();
   }

   public void setMonthVisible(boolean visible) {
      btnPreviousMonth.setVisible(visible);
      btnNextMonth.setVisible(visible);
   }

   public boolean isWeekVisible() {
      return btnPreviousWeek.isVisible();
   }

   public void setWeekVisible(boolean visible) {
      btnPreviousWeek.setVisible(visible);
      btnNextWeek.setVisible(visible);
   }

   public boolean isYearVisible() {
      return btnPreviousYear.isVisible();
   }

   public void setYearVisible(boolean visible) {
      btnPreviousYear.setVisible(visible);
      btnNextYear.setVisible(visible);
   }

   public Color getColor() {
      return lblTitle.getForeground();
   }

   public void setColor(Color color) {
      lblTitle.setForeground(color);
   }

   public void setNavigatorsEnabled(boolean enabled) {
      // All six buttons change, whether or not they are visible.
      JButton[] buttons = { btnPreviousYear, btnPreviousMonth, btnPreviousWeek, btnNextWeek, btnNextMonth, btnNextYear };
      for (int i = 0; i < buttons.length; i++) {
         buttons[i].setEnabled(enabled);
      }
   }

   /**
    * Returns the title: the month and year shown.
    */
   public String toString() {
      return lblTitle.getText();
   }
}
