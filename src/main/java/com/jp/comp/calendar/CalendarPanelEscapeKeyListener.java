/*
 * Key listener that, when Escape is pressed, clears the selected path of the default
 * MenuSelectionManager, which closes any open popup menus in the application; every other key is
 * ignored.
 */
package com.jp.comp.calendar;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.MenuSelectionManager;

class CalendarPanelEscapeKeyListener extends KeyAdapter {

    private final CalendarPanel calendarPanel;

    CalendarPanelEscapeKeyListener(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int k = e.getKeyCode();
        if (k == KeyEvent.VK_ESCAPE) {
            MenuSelectionManager msm = MenuSelectionManager.defaultManager();
            msm.clearSelectedPath();
        }
    }
}
