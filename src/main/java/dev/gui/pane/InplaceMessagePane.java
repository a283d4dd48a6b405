/*
 * Renders read-only HTML in a transparent, borderless editor pane that uses the component's font
 * and colors. Clicked links go through hyperlinkUpdate to onLinkActivated, which subclasses may
 * override. An IOException from that call triggers the look and feel's error feedback instead of
 * propagating.
 */
package dev.gui.pane;

import dev.util.UriLauncher;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A read-only HTML message shown in place, like a label, whose links open
 * through {@link #onLinkActivated}.
 */
public class InplaceMessagePane extends JEditorPane implements HyperlinkListener {

    public InplaceMessagePane() {
        super("text/html", null);
        setEditable(false);
        setOpaque(false);
        setBorder(null);
        putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        addHyperlinkListener(this);
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ENTERED and EXITED hover events are skipped, along with links whose href gave no
        // URL; just activated links with a URL are opened.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            try {
                onLinkActivated(e.getURL());
            } catch (IOException ex) {
                UIManager.getLookAndFeel().provideErrorFeedback(this);
            }
        }
    }

    /**
     * Opens an activated link; by default in the system browser.
     */
    protected void onLinkActivated(URL url) throws IOException {
        try {
            UriLauncher.open(url.toExternalForm());
        } catch (URISyntaxException e) {
            // Wrapping keeps the method's single checked exception, so hyperlinkUpdate reports a
            // malformed URI the same way as a launch failure.
            throw new IOException(e);
        }
    }

    static final long serialVersionUID = 1L;
}
