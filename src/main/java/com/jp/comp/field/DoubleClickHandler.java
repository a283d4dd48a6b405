/*
 * Mouse listener that applies the owning ClassPathField's current tree selection on a double
 * press.
 */
package com.jp.comp.field;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickHandler extends MouseAdapter {

    private final ClassPathField owner;

    DoubleClickHandler(ClassPathField owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        // Only the second press of a double click counts; single presses do nothing.
        if (e.getClickCount() == 2)
            owner.applySelection();
    }

}
