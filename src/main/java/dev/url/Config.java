package dev.url;

import dev.gui.fields.ConfigStatusLabel;

/**
 * A named setting held as a string, with a label that tells whether the
 * last use of the setting succeeded.
 */
public class Config {

    protected String name;
    protected String value;
    protected ConfigStatusLabel statusLabel;

    public Config(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ConfigStatusLabel getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(ConfigStatusLabel statusLabel) {
        this.statusLabel = statusLabel;
    }

    /**
     * Shows on the status label, if any, whether the setting worked.
     *
     * @param args the values for the label's success or error format
     */
    protected void showStatus(boolean success, Object[] args) {
        if (statusLabel != null) {
            statusLabel.showStatus(success, args);
        }
    }
}
