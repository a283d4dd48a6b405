package dev.gui.wizard.form.definition;

/**
 * A field choosing among entries (list, radio buttons, check boxes). Each
 * entry reads "value=label" or just "value" (then the label is the value).
 * When "other" is allowed, the last entry stands for a free text, typed into
 * a field with the given mask.
 */
public class MultiFieldDefinition extends FieldDefinition {
    protected String[] valueKeys;
    protected boolean otherAllowed;
    protected String otherPromptKey;
    protected int visibleRowCount = 8;
    protected boolean vertical;

    public MultiFieldDefinition(String labelKey, String tooltipKey, String defaultKey, boolean required,
            String[] valueKeys, boolean otherAllowed, String otherPromptKey, boolean vertical) {
        super(labelKey, tooltipKey, defaultKey, required);
        this.valueKeys = valueKeys;
        this.otherAllowed = otherAllowed;
        this.otherPromptKey = otherPromptKey;
        this.vertical = vertical;
    }

    public String[] getValueKeys() {
        return valueKeys;
    }

    public boolean isOtherAllowed() {
        return otherAllowed;
    }

    /** The mask of the "other" text field. */
    public String getOtherPromptKey() {
        return otherPromptKey;
    }

    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    /** Whether the choices are laid out one per row. */
    public boolean isVertical() {
        return vertical;
    }

    /** Brings every entry to the form "value=label". */
    public static String[] normalizeEntries(String[] entries) {
        String[] result = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            result[i] = entries[i].indexOf('=') < 0 ? entries[i] + "=" + entries[i] : entries[i];
        }
        return result;
    }

    public static String[] extractValues(String[] entries) {
        String[] result = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            result[i] = entries[i].substring(0, entries[i].indexOf('='));
        }
        return result;
    }

    public static String[] extractLabels(String[] entries) {
        String[] result = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            result[i] = entries[i].substring(entries[i].indexOf('=') + 1);
        }
        return result;
    }
}
