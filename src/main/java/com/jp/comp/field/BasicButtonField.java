/*
 * Adds nothing to FileField; both constructors just forward to the matching superclass
 * constructors.
 */
package com.jp.comp.field;

import dev.gui.field.FileField;

import javax.swing.JComponent;


public class BasicButtonField extends FileField {

    public BasicButtonField() {
        super();
    }

    public BasicButtonField(JComponent field) {
        super(field);
    }

}
