/*
 * Opens a URI with the desktop browse service and falls back to a platform command chosen from the
 * os.name property.
 */
package dev.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URI in the program the system has for it.
 */
public class UriLauncher {

    public static void open(String uri) throws URISyntaxException, IOException {
        // Parsing first means a malformed string fails with URISyntaxException before anything is
        // launched.
        URI target = new URI(uri);
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(target);
            return;
        }
        String os = System.getProperty("os.name", "").toLowerCase();
        String[] command;
        if (os.startsWith("windows"))
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", uri };
        else if (os.startsWith("mac"))
            command = new String[] { "open", uri };
        else
            command = new String[] { "xdg-open", uri };
        // The process is started without waiting for it, so an error in the launched program is
        // not reported here.
        Runtime.getRuntime().exec(command);
    }
}
