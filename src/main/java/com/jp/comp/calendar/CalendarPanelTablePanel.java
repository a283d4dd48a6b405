/*
 * Panel with a given layout that reports its preferred size as its minimum size, so a layout
 * manager that honors minimum sizes will not shrink it below that size.
 */
package com.jp.comp.calendar;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose minimum size is its preferred size.
 */
class CalendarPanelTablePanel extends JPanel {

    private final CalendarPanel calendarPanel;

    CalendarPanelTablePanel(CalendarPanel calendarPanel, LayoutManager layout) {
        super(layout);
        this.calendarPanel = calendarPanel;
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
