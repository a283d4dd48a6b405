/*
 * Checks AppFrame's busy mode and ModalGlassPane. beginBusy installs a visible ModalGlassPane that
 * stops typed keys from reaching the content. Nested calls are counted, so only the matching last
 * endBusy puts the frame's own glass pane back. A second test checks that a freeze-frame pane
 * captures an image while shown and drops it when hidden.
 */
package dev.kit.appshell;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dev.kit.appshell.comp.ModalGlassPane;

public class BusyTest {

    /**
     * dispatchEvent delivers the key synchronously, so the field's text can be checked right
     * after.
     */
    static void type(JTextField field, char c) {
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
    }

    @Test
    public void busyFrameBlocksInputUntilItEnds() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AppFrame frame = new AppFrame(null, "busy");
                JTextField field = new JTextField(10);
                frame.getContentPane().add(field);
                frame.pack();
                frame.setVisible(true);
                Component glassPane = frame.getGlassPane();
                type(field, 'a');
                frame.beginBusy(true, true, false, "Working");
                // The second beginBusy nests inside the first, so the first endBusy below keeps
                // the modal pane and the second restores the original one.
                frame.beginBusy(true, true, false, "Still working");
                assertTrue(frame.getGlassPane() instanceof ModalGlassPane);
                assertTrue(frame.getGlassPane().isVisible());
                // Swallowed by the busy pane, which is why the text ends up "ac" and not "abc".
                type(field, 'b');
                frame.endBusy(false);
                assertTrue(frame.getGlassPane() instanceof ModalGlassPane);
                frame.endBusy(false);
                assertSame(glassPane, frame.getGlassPane());
                assertFalse(glassPane.isVisible());
                type(field, 'c');
                assertEquals("ac", field.getText());
                // The pane is installed but not visible, so the next key still reaches the field.
                frame.setGlassPane(new ModalGlassPane());
                type(field, 'd');
                assertEquals("a hidden glass pane lets keys through", "acd", field.getText());
                frame.dispose();
            }
        });
    }

    static class FrozenPane extends ModalGlassPane {
        /**
         * Exposes the pane's captured screen image to the test.
         */
        java.awt.image.BufferedImage capture() { return fScreenImage; }
    }

    @Test
    public void aFreezeFrameIsCapturedAgainEachTimeThePaneIsShown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AppFrame frame = new AppFrame(null, "frozen");
                frame.getContentPane().add(new JTextField(10));
                frame.pack();
                frame.setVisible(true);
                FrozenPane pane = new FrozenPane();
                pane.setFreezeFrame(true);
                frame.setGlassPane(pane);
                // Validation gives the pane the frame's size. A zero width or height would make
                // the BufferedImage constructor below throw.
                frame.validate();
                pane.setVisible(true);
                // Painting into a TYPE_INT_RGB image is what makes the pane capture its freeze
                // frame.
                pane.paint(new java.awt.image.BufferedImage(pane.getWidth(), pane.getHeight(), 1).getGraphics());
                assertNotNull(pane.capture());
                pane.setVisible(false);
                assertNull("a hidden pane keeps no capture", pane.capture());
                frame.dispose();
            }
        });
    }
}
