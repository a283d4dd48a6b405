package com.jp.comp.calendar;

import java.awt.Color;

import javax.swing.table.JTableHeader;

/**
 * The calendar table header; takes its background from the owning panel.
 */
class CalendarPanelDayTableHeader extends JTableHeader {

    private final CalendarPanel calendarPanel;

    CalendarPanelDayTableHeader(CalendarPanel calendarPanel) {
        super();
        this.calendarPanel = calendarPanel;
    }

    public Color getBackground() {
        // Null while the JTableHeader constructor runs, before the field is assigned; the header
        // then falls back to its own color.
        if (calendarPanel == null) {
            return super.getBackground();
        }

        return calendarPanel.getBackground();
    }
} // class CalendarPanelDayTableHeader
