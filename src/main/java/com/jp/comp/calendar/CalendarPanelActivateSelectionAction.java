/*
 * Swing action that forwards each triggering event to the owning calendar panel's
 * activateSelection; the event itself is not read.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CalendarPanelActivateSelectionAction extends AbstractAction {

    private final CalendarPanel calendarPanel;

    CalendarPanelActivateSelectionAction(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        calendarPanel.activateSelection();
    }
}
