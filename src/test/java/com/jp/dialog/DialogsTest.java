/*
 * Runs the license, info, settings and connection-choice dialogs on the event thread. Each modal
 * dialog is answered by a callback that whenShown registers before the call that shows the dialog.
 * That call blocks until the callback closes the dialog. The test then checks what it returned:
 * whether the licence was accepted, the result code, the saved profile, or the chosen connection.
 */
package com.jp.dialog;

import static dev.gui.wizard.WizardTest.onEdt;
import static dev.gui.wizard.WizardTest.whenShown;
import static org.junit.Assert.*;

import java.awt.Window;

import dev.util.prefs.DBConnectionPreferences;
import java.util.prefs.Preferences;

import javax.swing.JDialog;

import org.junit.Test;

public class DialogsTest {

    @Test(timeout = 30000)
    public void licenseDialogReturnsWhetherTheLicenseWasAccepted() throws Exception {
        onEdt(() -> {
            // The callback must be registered before show, because show blocks; OK starts disabled
            // until the accept choice is made.
            whenShown(LicenseDialog.class, d -> {
                assertFalse(d.getOkButton().isEnabled());
                d.acceptRadio.doClick();
                d.getOkButton().doClick();
            });
            assertTrue(LicenseDialog.show(null, "Terms", "<b>Terms</b>"));
            whenShown(LicenseDialog.class, d -> d.getCancelButton().doClick());
            // Cancel makes show return false.
            assertFalse(LicenseDialog.show(null, "Terms", "<b>Terms</b>"));
        });
    }

    @Test(timeout = 30000)
    public void infoDialogShowsTheModelAndAcceptsItsLicense() throws Exception {
        // A one-element array lets the anonymous model change the count, since captured locals
        // must be effectively final.
        int[] executed = { 0 };
        NoticePanel.NoticeModel model = new NoticePanel.NoticeModel() {
            public String getUrl() { return "Licence text"; }
            public void execute() { executed[0]++; }
            public String getInput() { return "KEY-1"; }
            public String getAmount() { return "ACME"; }
            public String getDate() { return null; }
            public String getNote() { return "Trial"; }
            public String getFooter() { return null; }
            // isLinked turns true only once execute has run.
            public boolean isLinked() { return executed[0] > 0; }
            public boolean isValid() { return true; }
            public boolean isEditable() { return true; }
            public String getSuffix() { return null; }
        };
        onEdt(() -> {
            InfoDialog dlg = new InfoDialog();
            whenShown(InfoDialog.class, d -> {
                assertEquals("KEY-1", d.messagePane.inputField.getText());
                // The state label shows the note followed by a space.
                assertEquals("Trial ", d.messagePane.stateLabel.getText());
                // Registered before the click, which opens a licence dialog; accepting it leads to
                // the model's execute running once.
                whenShown(LicenseDialog.class, l -> {
                    l.acceptRadio.doClick();
                    l.getOkButton().doClick();
                });
                d.messagePane.handleClick(null);
                assertEquals(1, executed[0]);
                d.closeButton.doClick();
            });
            InfoDialog.display(dlg, model);
            // Closing the info dialog after the licence was accepted leaves result 1.
            assertEquals(1, dlg.getResult());
        });
    }

    @Test(timeout = 30000)
    public void settingsPanelSavesAndReadsTheProfile() throws Exception {
        // A dedicated test node keeps other preference nodes untouched; finally removes it even
        // when an assertion fails.
        Preferences prefs = Preferences.userRoot().node("com/jp/dialog/test");
        try {
            onEdt(() -> {
                try {
                    // A panel made without Preferences refuses to populate, and the exception
                    // carries this message.
                    new SettingsPanel().populateFields();
                    fail();
                } catch (IllegalArgumentException e) {
                    assertEquals("The profile settings are not set.", e.getMessage());
                }
                SettingsPanel p = new SettingsPanel(prefs);
                p.populateFields();
                p.nameField.setText("main");
                // The port is saved without its non-digits: the letter is dropped and the field
                // reads 8080 when loaded again.
                p.portField.setText("80x80");
                p.hostField.setText("db.local");
                p.userField.setText("sa");
                p.passwordField.setText("pw");
                p.rememberBox.setSelected(true);
                p.enabledBox.setSelected(true);
                p.saveFields();
                p.getPreferences();

                // A second panel on the same node reads back every field, which proves that
                // saveFields stored them in the preferences.
                SettingsPanel q = new SettingsPanel(prefs);
                q.populateFields();
                assertEquals("main", q.nameField.getText());
                assertEquals("8080", q.portField.getText());
                assertEquals("db.local", q.hostField.getText());
                assertEquals("sa", q.userField.getText());
                // The password field is read back with getPasswordText.
                assertEquals("pw", q.passwordField.getPasswordText());
                assertTrue(q.rememberBox.isSelected());
                assertTrue(q.enabledBox.isSelected());
            });
        } finally {
            // Runs even on failure so that no test node is left behind.
            prefs.removeNode();
        }
    }

    @Test(timeout = 30000)
    public void choiceDialogReturnsTheEditedConnectionOrNull() throws Exception {
        onEdt(() -> {
            whenShown(ChoiceDialog.class, d -> {
                DBConnectionPreferences edited = new DBConnectionPreferences();
                edited.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
                edited.setURL("jdbc:derby:memory:test");
                // Loading settings that have no login yet makes the first OK fail.
                d.panel.setSettings(edited);
                d.panel.loadFromSettings();
                // The message dialog raised by the refused OK is disposed by this nested callback,
                // and the choice dialog stays visible.
                whenShown(JDialog.class, Window::dispose);
                d.getOkButton().doClick();
                assertTrue(d.isVisible());
                // With the login set and reloaded, the second OK is accepted and closes the
                // dialog.
                edited.setLogin("sa");
                d.panel.loadFromSettings();
                d.getOkButton().doClick();
            });
            // select returns the connection as edited in the dialog.
            DBConnectionPreferences c = ChoiceDialog.select(null, "Connection", null);
            assertEquals("jdbc:derby:memory:test", c.getURL());
            assertEquals("sa", c.getLogin());
            whenShown(ChoiceDialog.class, d -> d.getCancelButton().doClick());
            // Cancel returns null even when a starting connection is passed in.
            assertNull(ChoiceDialog.select(null, "Connection", c));
        });
    }
}
