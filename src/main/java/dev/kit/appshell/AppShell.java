package dev.kit.appshell;

import java.io.IOException;
import java.net.URL;
import java.util.prefs.Preferences;

import dev.gui.BrowserLauncher;

/**
 * The application object; an application's main class extends it.
 */
public class AppShell {

    protected static AppShell fApplication;

    public AppShell() {
        fApplication = this;
    }

    public static AppShell getApplication() {
        return fApplication;
    }

    /**
     * The application's user preferences.
     */
    public Preferences getPreferences() {
        return Preferences.userNodeForPackage(getClass());
    }

    public void openUrl(URL url) throws IOException {
        BrowserLauncher.openUrl(url);
    }
}
