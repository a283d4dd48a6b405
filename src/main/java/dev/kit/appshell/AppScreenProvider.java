package dev.kit.appshell;

/**
 * A component standing for a screen.
 */
public interface AppScreenProvider {

    public AppScreen getAppScreen();
}
