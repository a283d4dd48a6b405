/*
 * Mouse listener for the day table that activates the selection on a double click and keeps the
 * panel's fMouseHolding and fSelectionChanged flags, which the table's changeSelection reads so
 * that only the first move is reported while a button is held.
 */
package com.jp.comp.calendar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CalendarPanelTableMouseListener extends MouseAdapter {

    private final CalendarPanel calendarPanel;

    CalendarPanelTableMouseListener(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        int i = evt.getClickCount();
        // a double click activates the selection
        if (i == 2) {
            calendarPanel.activateSelection();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        calendarPanel.fMouseHolding = true;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        calendarPanel.fMouseHolding = false;
        // Clearing fSelectionChanged on release lets the next press report its first move again.
        calendarPanel.fSelectionChanged = false;
    }
}
