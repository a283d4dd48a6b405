package dev.kit.appshell;

/**
 * A part of the main window (menu bar, toolbar, side bar, screen manager) that
 * attaches itself to the frame when it is added to the frame's modules.
 */
public interface AppModule {

    public void attach(AppFrame appFrame);

    public void detach();

    /**
     * Hands the frame on to the module's actions; called when the frame refreshes.
     */
    public void propagateFrame();

    /**
     * The module's id and the name of its preferences node.
     */
    public String getPrefsNodeName();
}
