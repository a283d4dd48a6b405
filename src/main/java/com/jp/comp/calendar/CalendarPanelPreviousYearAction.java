/*
 * Action that, when enabled and the panel has a navigator, asks that navigator to shift the panel
 * back with argument 2; otherwise it does nothing.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CalendarPanelPreviousYearAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelPreviousYearAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && calendarPanel.getNavigator() != null) {
            calendarPanel.getNavigator().shiftBack(calendarPanel, 2);
        }
    }
}
