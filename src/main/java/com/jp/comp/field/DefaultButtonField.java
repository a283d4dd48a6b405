/*
 * Adds nothing to ButtonField; both constructors just forward to the matching superclass
 * constructors.
 */
package com.jp.comp.field;

import dev.gui.field.ButtonField;

import javax.swing.JComponent;


public class DefaultButtonField extends ButtonField {

    public DefaultButtonField() {
        super();
    }

    public DefaultButtonField(JComponent field) {
        super(field);
    }

}
