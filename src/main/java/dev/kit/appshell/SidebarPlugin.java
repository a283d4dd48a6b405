package dev.kit.appshell;

/**
 * A side bar that can be shown in a frame.
 */
public interface SidebarPlugin {

    public String getName();

    public boolean isAvailable(AppFrame appFrame);

    public boolean isDetachable();

    public FrameContext getFrameContext();

    public boolean isShown();

    public void setShown(boolean shown);
}
