package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CalendarPanelClosure18 extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelClosure18(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        calendarPanel.activateSelection();
    }
}
