/*
 * Saves a product and one licence, shows the licences screen and selects its row, then writes a
 * 300-byte file into a new temporary directory. A script from choose answers the attach action's
 * file chooser with that file. Another answers the save action's chooser with an output file in
 * the same directory, and the output must equal the input byte for byte.
 */
package com.jp.app.protection.entmanager.gui.panel;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.dialog.DialogScript;
import com.jp.app.protection.entmanager.service.LicenseService;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** On the Licenses screen a licence file is attached to a licence, then saved back to disk byte for byte. */
public class StoredLicenseFileTest {

    private MainFrame frame;

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    /**
     * Returns a script that waits for a JDialog containing a JFileChooser, sets the given file and
     * approves it as OK would; run then performs the action that opens the chooser.
     */
    private static DialogScript choose(final File file) {
        return new DialogScript().then(JDialog.class, w -> DialogScript.find(w, JFileChooser.class) != null, w -> {
            JFileChooser chooser = DialogScript.find(w, JFileChooser.class);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    @Test
    public void attachAndSaveLicenseFile() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        licenses.save(licenses.createLicense(product, null, 1, 0, "C-1", 0));

        final LicenseListPanel[] pane = new LicenseListPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.showScreen(MainFrame.LICENSES);
            pane[0] = (LicenseListPanel) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(0);
            pane[0].refresh();
        });
        for (int i = 0; i < 100 && pane[0].getGrid().getRowCount() < 1; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> pane[0].getGrid().setRowSelectionInterval(0, 0));

        File dir = Files.createTempDirectory("em4").toFile();
        File in = new File(dir, "in.lic"), out = new File(dir, "out.lic");
        // Each byte is i × 7 cast to byte, which wraps around: for i = 37 the product is 259,
        // stored as 3, so the content varies along the whole file.
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7);
        Files.write(in.toPath(), data);

        // Before anything is attached, the selected licence has nothing to store.
        assertFalse(pane[0].fStoredLicenseHelper.canStore(pane[0].getSelectedLicense()));
        choose(in).run(() -> pane[0].fActionAttachLicense.actionPerformed(new ActionEvent(pane[0].getGrid(), 0, null)));
        // updateState runs on the event thread so that isEnabled below reflects the licence now
        // having an attached file.
        SwingUtilities.invokeAndWait(() -> ((dev.kit.appshell.actions.UpdatableBasicAction) pane[0].fActionSaveLicense).updateState(null));
        assertTrue(pane[0].fActionSaveLicense.isEnabled());
        choose(out).run(() -> pane[0].fActionSaveLicense.actionPerformed(new ActionEvent(pane[0].getGrid(), 0, null)));
        // The saved file must hold exactly the 300 attached bytes.
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
    }
}
