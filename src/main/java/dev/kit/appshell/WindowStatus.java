package dev.kit.appshell;

/**
 * State of a window kept as a frame attribute: whether its layout was changed.
 */
public class WindowStatus {

    protected boolean fModified;

    public boolean isModified() {
        return fModified;
    }

    public void setModified(boolean modified) {
        fModified = modified;
    }
}
