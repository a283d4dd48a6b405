/*
 * Opens the options dialog through the Tools menu of a started frame, fills every field and saves.
 * It then loads a fresh Options from ConfigPropertiesService to show that the values reached the
 * database, while the page size is read from the frame's settings.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.Options;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Options: set in the options dialog from the Tools menu, saved in the database and read back. */
public class OptionsDialogTest {

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
    }

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    /**
     * Finds an item by the visible texts of its menu and of the item. The inner loop only runs for
     * the menu whose text matches, null entries are skipped, and a miss fails the test with the
     * menu path as its message.
     */
    static JMenuItem menuItem(MainFrame frame, String menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu m = frame.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
                if (m.getItem(j) != null && item.equals(m.getItem(j).getText()))
                    return m.getItem(j);
        }
        throw new AssertionError(menu + " > " + item);
    }

    @Test
    public void optionsAreSavedAndReadBack() throws Exception {
        new DialogScript().then(OptionsDialog.class, d -> {
            d.primaryField.setText("ACME Software");
            d.connectionNameField.setText("localhost");
            d.connectionPortField.setText("8783");
            d.passwordField.setText("pw");
            d.enableOptionCheck.setSelected(true);
            d.pageSizeField.setText("50");
            d.getOkButton().doClick();
        }).run(() -> menuItem(frame, "Tools", "Options...").doClick());

        // A new Options instance holds nothing from the dialog, so every value asserted below must
        // come from load.
        Options read = new Options();
        read.load((ConfigPropertiesService) ((Main) frame.getApplication()).getService(ConfigPropertiesService.class));
        assertEquals("ACME Software", read.getPrimary());
        assertEquals("localhost", read.getConnectionName());
        assertEquals("8783", read.getConnectionPort());
        // The password is stored encoded and must decode back to exactly what was typed.
        assertEquals("pw", com.jp.app.protection.entmanager.util.ComponentUtils.decodePassword(read.getPassword()));
        assertTrue(read.isOptionEnabled());
        assertEquals("50", MainFrame.getSettings(frame).getPageSize());
    }
}
