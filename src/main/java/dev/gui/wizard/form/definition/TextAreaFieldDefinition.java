package dev.gui.wizard.form.definition;

/** A multi-line text field with the given number of rows. */
public class TextAreaFieldDefinition extends FieldDefinition {
    protected int rows;

    public TextAreaFieldDefinition(String labelKey, String tooltipKey, String defaultKey, boolean required, int rows) {
        super(labelKey, tooltipKey, defaultKey, required);
        this.rows = rows;
    }

    public int getRows() {
        return rows;
    }
}
