/*
 * Builds a product, two licenses and a customer with three recorded actions, two on the first
 * license and one on the second. It then fires selection events on the frame's event bus and
 * checks the detail panel's actions table after each. All the Swing reads run inside one
 * invokeAndWait, so they happen on the event thread.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.holders.CustomerList;
import com.jp.app.protection.entmanager.gui.holders.LicenseActionList;
import com.jp.app.protection.entmanager.gui.holders.LicenseList;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The main frame's detail view lists the license actions of the license or customer selected. */
public class DetailActionListTest {

    private MainFrame frame;

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    @Test
    public void actionsOfLicenseAndCustomer() throws Exception {
        // startFrame names each database with a new counter value, so the counts below see only
        // the rows made here.
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        License first = licenses.createLicense(product, null, 1, 0, "C-1", 0);
        License second = licenses.createLicense(product, null, 1, 0, "C-2", 0);
        Customer ann = DialogScript.ann(main);
        LicenseActionService actions = (LicenseActionService) main.getService(LicenseActionService.class);
        // Only this first action is kept; it is later fired as a LicenseActionList selection.
        LicenseAction action = actions.recordAction(ann, first, ComponentUtils.ACTION_GET, 1, 1, null);
        actions.recordAction(ann, first, ComponentUtils.ACTION_GET, 1, 0, null);
        actions.recordAction(ann, second, ComponentUtils.ACTION_GET, 1, 1, null);

        SwingUtilities.invokeAndWait(() -> {
            DetailPanel detail = frame.getDetailPanel();
            // Selecting the first license lists its two actions and leaves out the one on C-2; the
            // selected row belongs to that license.
            frame.getEventBus().fireEvent(this, new LicenseList(new License[] {first}));
            assertTrue(detail.fActions.isVisible());
            assertEquals(2, detail.fActions.getTableModel().getRowCount());
            assertSame(first, detail.fActions.getSelectedLicenseAction().getLicense());
            // Selecting the customer lists all three of her actions, across both licenses.
            frame.getEventBus().fireEvent(this, new CustomerList(new Customer[] {ann}));
            assertEquals(3, detail.fActions.getTableModel().getRowCount());
            frame.getEventBus().fireEvent(this, new LicenseActionList(new LicenseAction[] {action}));
            // Selecting an action itself hides the actions table.
            assertFalse(detail.fActions.isVisible());
        });
    }
}
