package com.jp.app.protection.entmanager.gui;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.DBConnPrefsExt;
import com.jp.app.protection.entmanager.entity.User;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import dev.gui.OkCancelHelpDialog;

import org.junit.Test;

/** The start over a new in-memory database: the login refuses a wrong password and lets the administrator in. */
public class MainTest {

    @Test
    public void startReachesTheMainFrameWithTheAdministratorAfterAWrongPasswordIsRefused() throws Exception {
        final Main main = new Main();
        final List<String> seen = new ArrayList<String>();
        final Timer timer = new Timer(200, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof OkCancelHelpDialog) || !w.isShowing())
                        continue;
                    OkCancelHelpDialog dialog = (OkCancelHelpDialog) w;
                    Main.LoginPanel login = null;
                    for (java.awt.Component c : dialog.getContentPane().getComponents())
                        if (c instanceof Main.LoginPanel)
                            login = (Main.LoginPanel) c;
                    login.fLogin.setText("admin");
                    login.fPassword.setText("wrong");
                    dialog.getOkButton().doClick();
                    seen.add(dialog.isVisible() + " " + login.fMessage.getText());
                    login.fPassword.setText("admin");
                    dialog.getOkButton().doClick();
                    seen.add(String.valueOf(dialog.isVisible()));
                    timer.stop();
                }
            }
        });
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                timer.start();
                frame[0] = main.start(new DBConnPrefsExt("test", "jdbc:derby:memory:start;create=true", "app", "app"));
            }
        });
        timer.stop();
        assertEquals(List.of("true Wrong login or password.", "false"), seen);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(frame[0].isShowing());
                assertEquals("admin", ((User) main.getService(User.class)).getLogin());
                assertNotNull(main.getService(PermissionCollection.class));
                assertEquals(3, frame[0].getJMenuBar().getMenuCount());
                assertEquals(4, frame[0].fSideBar.getComponentCount());
                frame[0].fScreenManager.setActiveAppScreen(frame[0].getScreen(MainFrame.CUSTOMERS));
                assertTrue(frame[0].fSideBar.getSelectionModel().isSelectedIndex(2));
                frame[0].dispose();
            }
        });
    }
}
