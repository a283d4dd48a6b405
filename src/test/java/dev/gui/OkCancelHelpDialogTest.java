/*
 * Tests OkCancelHelpDialog: content implementing JCDialog.DialogContent can refuse OK through
 * validateInput, and setModified marks a dialog that contains the given component. The first test
 * opens the dialog from the event thread and polls from the test thread, since showDialog returns
 * its result only after the dialog closes.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OkCancelHelpDialogTest {

    /**
     * Valid only when the trimmed text is non-empty, so blanks also fail.
     */
    static class NameField extends JTextField implements JCDialog.DialogContent {
        public boolean validateInput() {
            return getText().trim().length() > 0;
        }
    }

    @Test
    public void okIsRefusedUntilInputIsValid() throws Exception {
        final NameField field = new NameField();
        final AtomicInteger result = new AtomicInteger(-1);
        // invokeLater rather than invokeAndWait, since showDialog does not return while the dialog
        // is open and this thread must go on to click it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                result.set(OkCancelHelpDialog.showDialog(null, "Name", field));
            }
        });
        // Waits at most 100 × 50 ms = 5 s for the dialog to appear.
        for (int i = 0; i < 100 && !field.isShowing(); i++)
            Thread.sleep(50);
        final OkCancelHelpDialog dialog = (OkCancelHelpDialog) SwingUtilities.getWindowAncestor(field);
        try {
            assertEquals("OK", dialog.getOkButton().getText());
            assertEquals("Cancel", dialog.getCancelButton().getText());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The empty field fails validation: the dialog stays open and result stays at
                    // -1.
                    dialog.getOkButton().doClick();
                }
            });
            assertTrue(dialog.isVisible());
            assertEquals(-1, result.get());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    field.setText("Ann");
                    dialog.getOkButton().doClick();
                }
            });
            // With valid text OK closes the dialog and showDialog returns 1; waits up to 5 s for
            // that value to be stored.
            for (int i = 0; i < 100 && result.get() == -1; i++)
                Thread.sleep(50);
            assertEquals(1, result.get());
        } finally {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows())
                        w.dispose();
                }
            });
        }
    }

    @Test
    public void setModifiedReachesOnlyAnOkCancelHelpDialog() {
        JFrame frame = new JFrame();
        OkCancelHelpDialog dialog = new OkCancelHelpDialog(frame);
        try {
            JPanel inFrame = new JPanel(), inDialog = new JPanel();
            frame.getContentPane().add(inFrame);
            dialog.getContentPane().add(inDialog);
            // The frame's panel has no dialog ancestor, so this call must not throw; the next call
            // marks the dialog.
            OkCancelHelpDialog.setModified(inFrame, true);
            OkCancelHelpDialog.setModified(inDialog, true);
            assertTrue(dialog.isModified());
        } finally {
            dialog.dispose();
            frame.dispose();
        }
    }
}
