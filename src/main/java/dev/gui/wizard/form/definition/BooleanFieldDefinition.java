package dev.gui.wizard.form.definition;

/** A check box field; its default key holds the initial value. */
public class BooleanFieldDefinition extends FieldDefinition {
    public BooleanFieldDefinition(String labelKey, String tooltipKey, String defaultKey) {
        super(labelKey, tooltipKey, defaultKey, false);
    }
}
