package dev.kit.appshell;

import dev.kit.appshell.actions.ActionGroup;

/**
 * Switches the frame between its screens.
 */
public interface ScreenManager {

    public AppScreen getActiveAppScreen();

    public void setActiveAppScreen(AppScreen appScreen);

    public ActionGroup getScreenSelectorActionGroup();
}
