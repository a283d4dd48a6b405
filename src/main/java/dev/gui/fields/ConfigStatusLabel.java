/*
 * Displays a status message by picking the success or the error MessageFormat and filling it with
 * the caller's arguments; both formats must be set through the setters before showStatus is
 * called.
 */
package dev.gui.fields;

import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Shows the outcome of using a {@link dev.url.Config} setting, through a
 * success or an error format.
 */
public class ConfigStatusLabel extends JLabel {

    protected MessageFormat errorFormat;
    protected MessageFormat successFormat;

    public MessageFormat getErrorFormat() {
        return errorFormat;
    }

    public void setErrorFormat(MessageFormat errorFormat) {
        this.errorFormat = errorFormat;
    }

    public MessageFormat getSuccessFormat() {
        return successFormat;
    }

    public void setSuccessFormat(MessageFormat successFormat) {
        this.successFormat = successFormat;
    }

    public void showStatus(boolean success, Object[] args) {
        // If the chosen format is unset, the text becomes null and the label goes blank; for
        // example, showStatus(true, args) with only errorFormat set clears the label.
        MessageFormat format = success ? successFormat : errorFormat;
        setText(format != null ? format.format(args) : null);
    }

    static final long serialVersionUID = 1L;
}
