/*
 * Action that, when enabled and the panel has a navigator, asks that navigator to shift the panel
 * forward with argument 0; otherwise it does nothing.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CalendarPanelNextWeekAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelNextWeekAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && calendarPanel.getNavigator() != null) {
            calendarPanel.getNavigator().shiftForward(calendarPanel, 0);
        }
    }
}
