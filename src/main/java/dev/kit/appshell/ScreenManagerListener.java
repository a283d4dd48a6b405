/*
 * Callbacks from a ScreenManager about its screens. Each method receives the reporting manager and
 * the screen concerned, so one listener can serve several managers.
 */
package dev.kit.appshell;

import java.util.EventListener;

/**
 * Told when screens are added, removed, activated and deactivated.
 */
public interface ScreenManagerListener extends EventListener {

    public void screenAdded(ScreenManager manager, AppScreen appScreen);

    public void screenRemoved(ScreenManager manager, AppScreen appScreen);

    public void screenActivating(ScreenManager manager, AppScreen appScreen);

    public void screenActivated(ScreenManager manager, AppScreen appScreen);

    public void screenDeactivating(ScreenManager manager, AppScreen appScreen);

    public void screenDeactivated(ScreenManager manager, AppScreen appScreen);
}
