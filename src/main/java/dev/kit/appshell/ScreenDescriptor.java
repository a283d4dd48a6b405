package dev.kit.appshell;

/**
 * Label and tool tip under which a screen is offered in the screen selector.
 */
public class ScreenDescriptor {

    protected String fLabel;
    protected String fToolTip;

    public ScreenDescriptor(String label, String toolTip) {
        fLabel = label;
        fToolTip = toolTip;
    }

    public String getLabel() {
        return fLabel;
    }

    public String getToolTip() {
        return fToolTip;
    }
}
