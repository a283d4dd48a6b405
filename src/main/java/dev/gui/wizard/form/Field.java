package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.FieldDefinition;

import javax.swing.Icon;

/**
 * A field of a wizard form, built from its {@link FieldDefinition}. Its value
 * is a string; several chosen values are joined by ";".
 */
public interface Field {
    FieldDefinition getContext();

    String getValue();

    void setValue(String value);

    boolean isValid();

    boolean focus();

    /** Adds the field's components to the panel from the given row; returns the rows used. */
    int layout(WizardPanel panel, int row);

    void removeFrom(WizardPanel panel);

    /** Creates fields of one kind, e.g. for a designer palette. */
    interface FieldFactory {
        Field createField(FieldDefinition definition);

        Icon getIcon(FieldDefinition definition);

        String getName(FieldDefinition definition);
    }
}
