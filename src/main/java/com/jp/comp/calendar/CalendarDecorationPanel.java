package com.jp.comp.calendar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel a month calendar shows below its days.
 */
public class CalendarDecorationPanel extends JPanel {

   static final long serialVersionUID = 1L;

   public CalendarDecorationPanel() {
      super(new BorderLayout());
   }
}
