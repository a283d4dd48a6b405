package dev.kit.appshell;

import java.awt.Component;

/**
 * A screen of the application; implementations are components kept in the frame's
 * modules, and the screen manager switches between them.
 */
public interface AppScreen {

    public boolean canActivate();

    public boolean canDeactivate();

    public void activate() throws ScreenSwitchException;

    public void deactivate() throws ScreenSwitchException;

    /**
     * The component the frame shows while this screen is active.
     */
    public Component getFrameContent();

    public String getName();

    public ScreenDescriptor getDescriptor();

    /**
     * Bit 1: list the screen in the screen selector.
     */
    public int getFlags();
}
