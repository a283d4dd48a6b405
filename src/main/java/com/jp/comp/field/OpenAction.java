/*
 * Swing action that applies the owning ClassPathField's selection; ClassPathField binds it to
 * Enter in its tree.
 */
package com.jp.comp.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {

    private final ClassPathField owner;

    OpenAction(ClassPathField owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applySelection();
    }

}
