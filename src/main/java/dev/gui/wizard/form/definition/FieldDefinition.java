package dev.gui.wizard.form.definition;

import java.awt.Insets;

/**
 * Describes one field of a wizard form: its label, tooltip and default value
 * (as resource keys), whether it must be filled in, and its insets.
 */
public abstract class FieldDefinition {
    protected String labelKey;
    protected String tooltipKey;
    protected String defaultKey;
    protected boolean required;
    protected Insets insets = new Insets(0, 0, 0, 0);

    protected FieldDefinition(String labelKey, String tooltipKey, String defaultKey, boolean required) {
        this.labelKey = labelKey;
        this.tooltipKey = tooltipKey;
        this.defaultKey = defaultKey;
        this.required = required;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public String getTooltipKey() {
        return tooltipKey;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public boolean isRequired() {
        return required;
    }

    public Insets getInsets() {
        return insets;
    }
}
