package dev.gui.wizard.form.definition;

/** A single-line text field, optionally with an input mask. */
public class TextFieldDefinition extends FieldDefinition {
    protected String maskKey;

    public TextFieldDefinition(String labelKey, String tooltipKey, String defaultKey, boolean required, String maskKey) {
        super(labelKey, tooltipKey, defaultKey, required);
        this.maskKey = maskKey;
    }

    public String getMaskKey() {
        return maskKey;
    }
}
