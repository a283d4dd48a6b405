/*
 * Checks DatabaseConnectionPanel. Choosing each driver preset fills the URL field from
 * urlsByDriver. Preferences load into the fields and save back out of them. validateInput refuses
 * mismatched passwords and a blank login, showing an error dialog for each. Those modal dialogs
 * would block the test, so a Swing Timer closes them and records their messages; the timer is
 * stopped after every test.
 */
package dev.gui.pane;

import static org.junit.Assert.*;

import dev.util.prefs.DBConnectionPreferences;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

public class DatabaseConnectionPanelTest {

    /**
     * Set by closeErrors and stopped in stopCloser, so its timer does not keep firing into later
     * tests.
     */
    private Timer closer;

    @After
    public void stopCloser() {
        if (closer != null)
            closer.stop();
    }

    /** Closes the error dialogs that validation shows, keeping their messages. */
    private List<Object> closeErrors() {
        // Filled on the event dispatch thread by the timer, while validateInput waits in the modal
        // dialog the timer closes.
        final List<Object> shown = new ArrayList<Object>();
        closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                // A JOptionPane dialog holds the option pane as the first component of its content
                // pane, which is how error dialogs are told apart from other windows.
                Container content = w instanceof JDialog ? ((JDialog) w).getContentPane() : null;
                if (content != null && w.isShowing() && content.getComponentCount() > 0
                        && content.getComponent(0) instanceof JOptionPane) {
                    shown.add(((JOptionPane) content.getComponent(0)).getMessage());
                    w.dispose();
                }
            }
        });
        closer.start();
        return shown;
    }

    @Test
    public void everyDriverPresetFillsItsUrl() {
        DatabaseConnectionPanel panel = new DatabaseConnectionPanel();
        // The loop runs from the last preset to the first, so each selection differs from the one
        // before it and fills the URL field.
        assertEquals(11, panel.driverCombo.getItemCount());
        for (int i = panel.driverCombo.getItemCount() - 1; i >= 0; i--) {
            Object driver = panel.driverCombo.getItemAt(i);
            panel.driverCombo.setSelectedItem(driver);
            assertEquals(DatabaseConnectionPanel.urlsByDriver.get(driver), panel.urlField.getText());
        }
        // The embedded driver's URL template must begin with its jdbc prefix and end with
        // ";create=true".
        panel.driverCombo.setSelectedItem("org.apache.derby.jdbc.EmbeddedDriver");
        assertTrue(panel.urlField.getText().startsWith("jdbc:derby:"));
        assertTrue(panel.urlField.getText().endsWith(";create=true"));
    }

    @Test
    public void passwordsMustMatchAndPreferencesRoundTrip() {
        DatabaseConnectionPanel panel = new DatabaseConnectionPanel();
        panel.setPreferences(new DBConnectionPreferences(DatabaseConnectionPanel.driverKeyA,
                "jdbc:derby:memory:em;create=true", "admin", "secret"));
        // loadFields copies the preferences set above into the fields.
        panel.loadFields();
        assertEquals("jdbc:derby:memory:em;create=true", panel.urlField.getText());

        // The closer must already be running before any validateInput call that shows an error.
        List<Object> shown = closeErrors();
        // First the confirmation field differs from the password, then the login is blank. Each
        // fails and shows its own, different message.
        panel.confirmField.setText("other");
        assertFalse(panel.validateInput());
        panel.confirmField.setText("secret");
        panel.loginField.setText(" ");
        assertFalse(panel.validateInput());
        assertEquals(2, shown.size());
        assertNotEquals(shown.get(0), shown.get(1));

        panel.loginField.setText("dba");
        assertTrue(panel.validateInput());
        // savePreferences writes the fields back, so the saved login is the new value and the
        // driver, URL and password are kept.
        panel.savePreferences();
        DBConnectionPreferences saved = panel.getPreferences();
        assertEquals(DatabaseConnectionPanel.driverKeyA, saved.getDriver());
        assertEquals("jdbc:derby:memory:em;create=true", saved.getURL());
        assertEquals("dba", saved.getLogin());
        assertEquals("secret", saved.getPassword());
    }
}
