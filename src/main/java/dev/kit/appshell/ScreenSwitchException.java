package dev.kit.appshell;

/**
 * Thrown by a screen that refuses to be activated or deactivated.
 */
public class ScreenSwitchException extends Exception {

    public ScreenSwitchException(String message) {
        super(message);
    }
}
