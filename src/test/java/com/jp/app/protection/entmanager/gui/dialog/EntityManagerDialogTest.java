/*
 * Drives the products dialog through DialogScript against a started main frame. setUp stores one
 * product, P1, and commits it with ToggleableService.enable. Each toggle run opens the dialog,
 * sets the active mark of the only row, and closes with OK or Cancel. After each run the stored
 * product lists are checked: OK writes the change, Cancel answered No at the save prompt drops it,
 * and a prompt closed without an answer leaves the dialog open for a second Cancel.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.ToggleableService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Products: deactivated and reactivated in the products dialog, committed on OK, rolled back on Cancel. */
public class EntityManagerDialogTest {

    private MainFrame frame;
    private ProductService products;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        products = (ProductService) main.getService(ProductService.class);
        Product product = new ProductJPAImpl();
        product.setId("P1");
        product.setDescription("Product One");
        product.setMajorVersion(2);
        products.create(product);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();
    }

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    /**
     * active is the value written into row 0; ok picks the OK or Cancel button, and a Cancel must
     * meet the save prompt, which is answered No.
     */
    private void toggle(final boolean active, final boolean ok) throws Exception {
        DialogScript script = new DialogScript().then(EntityManagerDialog.class, d -> {
            assertTrue(d.markColumn.isColumnEditable());
            // Column 0 of row 0 holds the product's active flag; it must show the opposite of the
            // value being set, so each run really changes it.
            assertEquals(!active, d.tableModel.getValueAt(0, 0));
            d.tableModel.setValueAt(Boolean.valueOf(active), 0, 0);
            (ok ? d.getOkButton() : d.getCancelButton()).doClick();
        });
        if (!ok)
            script.answer(javax.swing.JOptionPane.NO_OPTION, m -> assertEquals("Save the changes?", m));
        script.run(() -> EntityManagerDialog.showDialog(frame));
    }

    @Test
    public void productsAreDeactivatedAndReactivated() throws Exception {
        // Deactivating with OK keeps the product stored but removes it from the active list.
        toggle(false, true);
        assertTrue(products.listActiveProducts().isEmpty());
        assertEquals(1, products.listProducts().size());
        // Reactivating and then cancelling without saving leaves it inactive.
        toggle(true, false);
        assertTrue(products.listActiveProducts().isEmpty());
        // The second Cancel, on the dialog still open after the closed prompt, is answered No, so
        // nothing is saved.
        new DialogScript().then(EntityManagerDialog.class, d -> {
            d.tableModel.setValueAt(Boolean.TRUE, 0, 0);
            d.getCancelButton().doClick();
        }).answer(javax.swing.JOptionPane.CLOSED_OPTION, m -> { }) // a closed prompt keeps the dialog open
                .again(EntityManagerDialog.class, d -> true, d -> d.getCancelButton().doClick())
                .answer(javax.swing.JOptionPane.NO_OPTION, m -> { })
                .run(() -> EntityManagerDialog.showDialog(frame));
        assertTrue(products.listActiveProducts().isEmpty());
        // Only a reactivation confirmed with OK brings P1 back into the active list.
        toggle(true, true);
        assertEquals("P1", ((Product) products.listActiveProducts().get(0)).getId());
    }
}
