/*
 * Tests the modal password prompt with two Swing timers that fire on the event thread while
 * promptPassword blocks it in its modal loop. One timer closes each message dialog and records its
 * text. The other finds the prompt, types a rejected and then an accepted password, and records
 * whether the dialog is still visible after each OK. The shared list keeps these events in order,
 * and the returned characters must equal the accepted password.
 */
package com.jp.app.protection.entmanager.gui.panel;

import static org.junit.Assert.*;

import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.PasswordPane;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/** The password prompt refuses a wrong password (with its message) and gives the right one. */
public class PasswordPromptPanelTest {

    @Test
    public void promptRefusesAWrongPasswordAndGivesTheRightOne() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // Every 100 ms, each showing JDialog whose first content component is a JOptionPane counts
        // as a message box; its message is recorded and the window disposed, so the modal code
        // waiting on it can go on.
        final Timer closer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        seen.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0))
                                .getMessage()));
                        w.dispose();
                    }
            }
        });
        // Created without a listener so that the listener added next can refer to the timer and
        // stop it at the first prompt found, typing only once.
        final Timer typist = new Timer(200, null);
        typist.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof OkCancelHelpDialog) || !w.isShowing())
                        continue;
                    typist.stop();
                    OkCancelHelpDialog dialog = (OkCancelHelpDialog) w;
                    PasswordPromptPanel panel = (PasswordPromptPanel) ((BorderLayout) dialog.getContentPane()
                            .getLayout()).getLayoutComponent(BorderLayout.CENTER);
                    assertEquals("Enter the password of the store", panel.getMessage());
                    panel.passwordField.setText("wrong");
                    // The rejected password shows a message box; the closer timer records and
                    // closes it before doClick returns, so the message comes first in the list,
                    // followed by true.
                    dialog.getOkButton().doClick();
                    seen.add(String.valueOf(dialog.isVisible()));
                    panel.passwordField.setText("secret");
                    dialog.getOkButton().doClick();
                    seen.add(String.valueOf(dialog.isVisible()));
                }
            }
        });
        // One-element holder so the Runnable can pass the prompt's result back to the test thread.
        final char[][] password = new char[1][];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                closer.start();
                typist.start();
                // The call does not return until the prompt closes, and both timers keep firing in
                // the meantime. The validator accepts only an exact character match.
                password[0] = PasswordPromptPanel.promptPassword(null, "Password", "Enter the password of the store",
                        new PasswordPane.PasswordValidator() {
                            public boolean isValid(char[] p) {
                                return Arrays.equals("secret".toCharArray(), p);
                            }
                        });
                // The closer stops only after the prompt has returned, because the message boxes
                // appear while it is open.
                closer.stop();
            }
        });
        // Expected order: the refusal message, then visible true after the rejected try, then
        // false after the accepted one.
        assertEquals(List.of("The password is incorrect.", "true", "false"), seen);
        assertArrayEquals("secret".toCharArray(), password[0]);
    }
}
