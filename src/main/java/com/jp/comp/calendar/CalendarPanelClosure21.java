package com.jp.comp.calendar;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose minimum size is its preferred size.
 */
class CalendarPanelClosure21 extends JPanel {

    private final CalendarPanel calendarPanel;

    CalendarPanelClosure21(CalendarPanel calendarPanel, LayoutManager layout) {
        super(layout);
        this.calendarPanel = calendarPanel;
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
