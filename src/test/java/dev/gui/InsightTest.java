/*
 * Tests the insight popup on live frames. Form gives a JTextFieldEx a DefaultTextInsightDelegate
 * with two keyword entries; Ctrl+Space opens the pane, and arrow keys with Enter insert the chosen
 * keyword as ${keyword}. Other tests route a pane link through BrowserLauncher's replaceable
 * opener and check where InsightPopupController anchors a popup under a component. Windows are
 * disposed through invokeLater in finally blocks.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dev.gui.insight.DefaultTextInsightDelegate;
import dev.gui.insight.InsightPopupComponentImpl;
import dev.gui.insight.InsightPopupController;
import dev.gui.insight.InsightProvider;
import dev.gui.insight.InsightProviderSource;

public class InsightTest {

    /**
     * Form is the field's parent and implements InsightProviderSource, handing out the delegate as
     * its provider.
     */
    static class Form extends JPanel implements InsightProviderSource {
        final JTextFieldEx field = new JTextFieldEx(20);
        /**
         * Each entry is a keyword and a description joined by the separator passed as the third
         * argument.
         */
        final DefaultTextInsightDelegate delegate = new DefaultTextInsightDelegate(field,
                Arrays.asList("name:the customer's name", "product:the product"), ":");

        public InsightProvider getProvider() {
            return delegate;
        }
    }

    /**
     * Dispatches a synthetic key event straight to the field with no character, so only the key
     * code and modifiers count; dispatchEvent delivers it synchronously.
     */
    private static void key(JTextFieldEx f, int id, int code, int modifiers) {
        f.dispatchEvent(new KeyEvent(f, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void ctrlSpaceListsKeywordsAndEnterInsertsTheChosenOne() throws Exception {
        final Form form = new Form();
        final JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    form.field.setInsightEnabled(true);
                    form.add(form.field);
                    frame.setContentPane(form);
                    frame.setSize(400, 300);
                    frame.setVisible(true);
                    form.field.setText("Dear ");
                    // The popup opens on a released Ctrl+Space, and the pane must be showing once
                    // this batch has run on the event thread.
                    key(form.field, KeyEvent.KEY_RELEASED, KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
                }
            });
            assertTrue(form.delegate.getPane().isShowing());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Down moves from the first entry (name) to the second (product); Enter
                    // inserts it after the text as ${product} and closes the pane.
                    key(form.field, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, 0);
                    key(form.field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, 0);
                }
            });
            assertEquals("Dear ${product}", form.field.getText());
            assertFalse(form.delegate.getPane().isShowing());
        } finally {
            // Disposal is queued with invokeLater so the finally block does not wait on the event
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows())
                        w.dispose();
                }
            });
        }
    }

    @Test
    public void aLinkInThePaneReachesTheBrowserLauncher() throws Exception {
        final List<String> opened = new ArrayList<String>();
        // The static opener is saved and restored in finally so later code does not keep recording
        // into this list.
        BrowserLauncher.UrlOpener old = BrowserLauncher.opener;
        BrowserLauncher.setOpener(new BrowserLauncher.UrlOpener() {
            public void open(String url) {
                opened.add(url);
            }
        });
        try {
            // The pane need not be showing: openLink hands the URL to the opener as its string
            // form.
            new Form().delegate.getPane().openLink(new URL("http://example.com/help"));
        } finally {
            BrowserLauncher.setOpener(old);
        }
        assertEquals(Arrays.asList("http://example.com/help"), opened);
    }

    @Test
    public void showAtComponentAnchorsBelowTheComponentItself() throws Exception {
        // Slot 0 receives the hot spot the controller computes; slot 1 holds the expected point.
        final Point[] hotSpot = new Point[2];
        // Overriding setHotSpot captures the point that showAtComponent chooses.
        final InsightPopupController controller = new InsightPopupController(new InsightPopupComponentImpl() {
            public void setHotSpot(Point p) {
                hotSpot[0] = p;
            }
        });
        final JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    JPanel panel = new JPanel(null);
                    JButton button = new JButton("anchor");
                    button.setBounds(100, 50, 80, 20);
                    panel.add(button);
                    frame.setContentPane(panel);
                    frame.setSize(400, 300);
                    frame.setVisible(true);
                    controller.showAtComponent(button);
                    controller.hidePopup();
                    // Expected point: the button's left edge, its 20-pixel height below its top,
                    // in screen coordinates, so the popup sits directly under the button.
                    hotSpot[1] = new Point(0, 20);
                    SwingUtilities.convertPointToScreen(hotSpot[1], button);
                }
            });
            assertEquals(hotSpot[1], hotSpot[0]);
        } finally {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows())
                        w.dispose();
                }
            });
        }
    }
}
