/*
 * Drives the start-up login with a Swing timer and checks the frame that results. start sets up a
 * timer that, once the login dialog is showing, types the administrator's login, optionally tries
 * a wrong password, then the right one, clicking OK each time. It then runs Main.start on the
 * event thread, so the timer's clicks happen while start waits in that dialog. Each click's
 * outcome is appended to the caller's list, which the test compares with a refusal followed by an
 * acceptance.
 */
package com.jp.app.protection.entmanager.gui;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.DBConnPrefsExt;
import com.jp.app.protection.entmanager.entity.User;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import dev.gui.OkCancelHelpDialog;

import org.junit.Test;

/** The start over a new in-memory database: the login refuses a wrong password and lets the administrator in. */
public class MainTest {

    /**
     * Starts the application on a new in-memory database and logs in as the administrator, first with the given
     * wrong password; seen gets whether the login stayed open after each try and its message.
     */
    public static MainFrame start(final Main main, String database, final String wrongPassword, final List seen)
            throws Exception {
        final Timer timer = new Timer(200, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    // Only a showing OkCancelHelpDialog is handled; any other window, or the
                    // dialog before it shows, is skipped until a later tick.
                    if (!(w instanceof OkCancelHelpDialog) || !w.isShowing())
                        continue;
                    OkCancelHelpDialog dialog = (OkCancelHelpDialog) w;
                    Main.LoginPanel login = null;
                    // The login panel is looked for among the content pane's direct children only.
                    for (Component c : dialog.getContentPane().getComponents())
                        if (c instanceof Main.LoginPanel)
                            login = (Main.LoginPanel) c;
                    login.fLogin.setText("admin");
                    if (wrongPassword != null) {
                        login.fPassword.setText(wrongPassword);
                        dialog.getOkButton().doClick();
                        // A wrong password must leave the dialog open, so the entry reads e.g.
                        // "true Wrong login or password.".
                        seen.add(dialog.isVisible() + " " + login.fMessage.getText());
                    }
                    login.fPassword.setText("admin");
                    dialog.getOkButton().doClick();
                    // The right password closes the dialog, giving "false"; stopping the timer
                    // here keeps it from acting on any later dialog.
                    seen.add(String.valueOf(dialog.isVisible()));
                    timer.stop();
                }
            }
        });
        final MainFrame[] frame = new MainFrame[1];
        final DBConnPrefsExt connection = new DBConnPrefsExt(database, "jdbc:derby:memory:" + database
                + ";create=true", "app", "app");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                timer.start();
                // The frame is only returned once the timer's last click has closed the login,
                // which is why the list is complete when start returns.
                frame[0] = main.start(connection);
            }
        });
        // Stopped again for the case where no login dialog showed and the listener never stopped
        // it.
        timer.stop();
        return frame[0];
    }

    @Test
    public void startReachesTheMainFrameWithTheAdministratorAfterAWrongPasswordIsRefused() throws Exception {
        final Main main = new Main();
        List seen = new ArrayList();
        final MainFrame frame = start(main, "start", "wrong", seen);
        // One entry per click, in order: the refused try, then the accepted one.
        assertEquals(List.of("true Wrong login or password.", "false"), seen);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(frame.isShowing());
                assertEquals("admin", ((User) main.getService(User.class)).getLogin());
                assertNotNull(main.getService(PermissionCollection.class));
                // Four menus and four side-bar entries are expected; activating the reports screen
                // must select side-bar index 3 (zero-based).
                assertEquals(4, frame.getJMenuBar().getMenuCount());
                assertEquals(4, frame.fSideBar.getComponentCount());
                frame.fScreenManager.setActiveAppScreen(frame.getScreen(MainFrame.REPORTS));
                assertTrue(frame.fSideBar.getSelectionModel().isSelectedIndex(3));
                frame.dispose();
            }
        });
    }
}
