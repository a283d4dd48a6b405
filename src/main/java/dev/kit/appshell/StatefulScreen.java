package dev.kit.appshell;

/**
 * A screen that has pending or modified data.
 */
public interface StatefulScreen {

    public boolean isPending();

    /**
     * True when the screen's data has been changed.
     */
    public boolean isModified();
}
