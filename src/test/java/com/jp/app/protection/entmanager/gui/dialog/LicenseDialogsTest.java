/*
 * Tests the license dialogs over a fresh in-memory database holding product P1 and its STD
 * edition, each test starting with the administrator logged in through MainTest.start. The dialogs
 * are modal, so drive runs the opening call on the event thread while a timer hands each showing
 * dialog to the step registered for its class. The steps click through nested dialogs, and the
 * call's result comes back to the test. After each drive the test reads the stored entities
 * through the services to check what the dialogs saved.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.entity.impl.ProductEditionJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.MainTest;
import com.jp.app.protection.entmanager.gui.holders.LicenseList;
import com.jp.app.protection.entmanager.gui.panel.AbstractGridViewPane;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductImportService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.ToggleableService;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Picking and making licenses, editing one, recording and editing a license action, over an in-memory database. */
public class LicenseDialogsTest {

    /**
     * Counter that gives each test its own database name: licenses1, licenses2 and so on.
     */
    private static int databases;
    private Main main;
    private MainFrame frame;
    private Product product;
    private ProductEdition edition;

    @Before
    public void start() throws Exception {
        main = new Main();
        // A null wrong password makes the login go straight in with the right one; the outcome
        // list is not checked here.
        frame = MainTest.start(main, "licenses" + (++databases), null, new ArrayList());
        ProductJPAImpl p = new ProductJPAImpl();
        p.setId("P1");
        p.setDescription("Product One");
        p.setMajorVersion(2);
        ProductEditionJPAImpl std = new ProductEditionJPAImpl();
        std.setCode("STD");
        std.setDescription("Standard");
        // The edition list is set before the import, so P1 and STD are imported together.
        p.setEditions(Arrays.asList(std));
        ((ProductImportService) main.getService(ProductImportService.class)).importProducts(
                Collections.singletonList(p), Collections.emptyList(), false);
        // Product and edition are read back from the store, so the tests use the imported objects,
        // not the ones built above.
        product = ((ProductService) main.getService(ProductService.class)).findProductByName("P1");
        edition = (ProductEdition) product.getEditions().get(0);
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private Object service(Class type) {
        return main.getService(type);
    }

    /** Runs the call on the event thread while each step acts once on each dialog of its class that shows. */
    private <T> T drive(Callable<T> call, Map<Class, Consumer<JDialog>> steps) throws Exception {
        // Windows already handed to a step; add returns false for a repeat, so each dialog gets
        // its step once although the timer keeps seeing it.
        Set<Window> done = new HashSet<Window>();
        List<Throwable> failures = new ArrayList<Throwable>();
        // The timer fires on the event thread and goes on firing while a modal dialog runs its own
        // event loop, so it reaches dialogs opened inside the call.
        Timer timer = new Timer(150, e -> {
            // Steps are looked up by the window's exact runtime class, so a JDialog entry matches
            // only windows whose class is JDialog itself, not its subclasses.
            for (Window w : Window.getWindows())
                if (w.isShowing() && steps.containsKey(w.getClass()) && done.add(w))
                    SwingUtilities.invokeLater(() -> {
                        // The step runs in a later event, not in the timer callback, so the
                        // callback returns before the step, which may open further modal dialogs,
                        // begins.
                        try {
                            steps.get(w.getClass()).accept((JDialog) w);
                        } catch (Throwable t) {
                            failures.add(t);
                            // A failed step disposes its dialog so the modal call can return and
                            // the failure be reported.
                            w.dispose();
                        }
                    });
        });
        // Holder for the call's result, set inside the lambda.
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            timer.start();
            try {
                // The call blocks while its modal dialogs are open; the timer is stopped only
                // after it returns.
                result[0] = call.call();
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait
                // then throws them as an InvocationTargetException.
                throw new RuntimeException(ex);
            } finally {
                timer.stop();
            }
        });
        // Only the first step failure is rethrown, after the call has finished.
        if (!failures.isEmpty())
            throw new AssertionError(failures.get(0));
        return (T) result[0];
    }

    private License newLicense(String number) {
        License license = ((LicenseService) service(LicenseService.class)).createLicense(product, edition, 3, 0,
                number, 0);
        license.setLicenseType(2);
        ((ToggleableService) service(ToggleableService.class)).enable();
        return license;
    }

    @Test
    public void selectLicensePicksALicenseOfTheEditionOrMakesOneFromIt() throws Exception {
        License first = newLicense("AAA-1");
        LicenseService licenses = (LicenseService) service(LicenseService.class);
        Map<Class, Consumer<JDialog>> steps = new HashMap<Class, Consumer<JDialog>>();
        steps.put(SelectLicenseDialog.class, d -> {
            // Only the license made by newLicense exists for this edition, so the table has one
            // row and OK picks it.
            assertEquals(1, ((SelectLicenseDialog) d).fTable.getRowCount());
            ((SelectLicenseDialog) d).getOkButton().doClick();
        });
        License picked = drive(() -> SelectLicenseDialog.selectLicense(frame, product, edition, licenses), steps);
        assertEquals(first.getId(), picked.getId());

        // Replacing the map entry changes what the second drive does with the selection dialog: it
        // now asks for a new license.
        steps.put(SelectLicenseDialog.class, d -> ((SelectLicenseDialog) d).btnNew.doClick());
        steps.put(LicenseEditDialog.class, d -> {
            LicenseEditDialog dialog = (LicenseEditDialog) d;
            // A new license shows type 2 in the editor before any change.
            assertEquals(2, dialog.typeCombo.getSelectedValue());
            dialog.numberField.setText("AAA-1");
            dialog.getOkButton().doClick();
            // AAA-1 is the first license's number, so the editor refuses it and stays open.
            assertTrue("a used number is refused", dialog.isVisible());
            dialog.numberField.setText("BBB-2");
            dialog.getOkButton().doClick();
        });
        // Any window whose class is exactly JDialog that shows during this drive is disposed.
        steps.put(JDialog.class, d -> d.dispose());
        License made = drive(() -> SelectLicenseDialog.selectLicense(frame, product, edition, licenses), steps);
        ((ToggleableService) service(ToggleableService.class)).enable();
        assertNotEquals(first.getId(), made.getId());
        // The refused attempt left the first license's number untouched.
        assertEquals(Arrays.asList("AAA-1", "BBB-2"), Arrays.asList(
                licenses.findLicenseById(first.getId()).getLicenseNumber(),
                licenses.findLicenseById(made.getId()).getLicenseNumber()));
        assertEquals(2, made.getLicenseType());
        assertEquals(3, made.getNumberCopies());
        // The new license takes the edition passed to selectLicense.
        assertEquals("STD", made.getEdition().getCode());
    }

    @Test
    public void licenseEditedAndSaved() throws Exception {
        License license = newLicense("AAA-1");
        LicenseService licenses = (LicenseService) service(LicenseService.class);
        Map<Class, Consumer<JDialog>> steps = new HashMap<Class, Consumer<JDialog>>();
        steps.put(LicenseEditDialog.class, d -> {
            LicenseEditDialog dialog = (LicenseEditDialog) d;
            assertEquals("AAA-1", dialog.numberField.getText());
            dialog.numberField.setText("AAA-9");
            dialog.copiesSpinner.setValue(10);
            dialog.getOkButton().doClick();
        });
        // update returns the object the dialog edits, and OK hands back that same object.
        License working = (License) licenses.update(license, license.getId());
        assertSame(working, drive(() -> LicenseEditDialog.showDialog(frame, "Edit License", working, licenses), steps));
        ((ToggleableService) service(ToggleableService.class)).disable();
        License stored = licenses.findLicenseById(license.getId());
        // After disable the store still returns AAA-1, so the first edit is not what is read here.
        assertEquals("AAA-1", stored.getLicenseNumber());
        License working2 = (License) licenses.update(stored, stored.getId());
        // The same step runs on a copy of the stored license and expects AAA-1 again, which holds
        // only because the earlier edit was not read back.
        drive(() -> LicenseEditDialog.showDialog(frame, "Edit License", working2, licenses), steps);
        ((ToggleableService) service(ToggleableService.class)).enable();
        SwingUtilities.invokeAndWait(() -> {
            // Selecting the stored license puts it in the detail panel; refreshLicense then swaps
            // in the edited object.
            frame.getEventBus().fireEvent(this, new LicenseList(new License[] {stored}));
            assertSame("the detail view shows the selected license", stored, frame.getDetailPanel().getEntity());
            frame.getDetailPanel().refreshLicense(working2);
            assertSame(working2, frame.getDetailPanel().getEntity());
        });
        ((ToggleableService) service(ToggleableService.class)).disable();
        // After the second edit, with enable and disable in between, the store returns the new
        // number and ten copies.
        assertEquals("AAA-9", licenses.findLicenseById(license.getId()).getLicenseNumber());
        assertEquals(10, licenses.findLicenseById(license.getId()).getNumberCopies());
    }

    /** License > New > License Action, opened as the menu bar does. */
    private Void newLicenseAction() {
        JMenu license = frame.getJMenuBar().getMenu(2);
        license.doClick();
        JMenuItem item = ((JMenu) license.getMenuComponent(0)).getItem(0);
        // Clearing the selected path closes the menus that doClick opened before the item itself
        // is clicked.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        assertTrue(item.isEnabled());
        item.doClick();
        // Returns null so the method can serve as a Callable for drive.
        return null;
    }

    @Test
    public void newLicenseActionFromTheMenuShowsOnEveryScreenAndKeepsTheKnownCustomer() throws Exception {
        AbstractGridViewPane[] panes = new AbstractGridViewPane[2];
        // Each screen is shown before its first component is taken as its grid pane: licenses at
        // index 0, customers at index 1.
        SwingUtilities.invokeAndWait(() -> {
            frame.showScreen(MainFrame.CUSTOMERS);
            panes[1] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.CUSTOMERS)).getComponent(0);
            frame.showScreen(MainFrame.LICENSES);
            panes[0] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(0);
        });
        Map<Class, Consumer<JDialog>> steps = new HashMap<Class, Consumer<JDialog>>();
        steps.put(LicenseActionEditor.class, d -> {
            LicenseActionEditor editor = (LicenseActionEditor) d;
            editor.emailField.setText("ann@example.com");
            editor.firstNameField.setText("Ann");
            editor.lastNameField.setText("Smith");
            editor.companyField.setText("Acme");
            // Selecting a license opens the selection dialog, where New leads to the license
            // editor; both are driven by the steps below before the action editor's OK.
            editor.btnSelectLicense.doClick();
            editor.getOkButton().doClick();
        });
        steps.put(SelectLicenseDialog.class, d -> ((SelectLicenseDialog) d).btnNew.doClick());
        steps.put(LicenseEditDialog.class, d -> {
            ((LicenseEditDialog) d).numberField.setText("NEW-1");
            ((LicenseEditDialog) d).getOkButton().doClick();
        });
        drive(this::newLicenseAction, steps);
        // Second action: only the e-mail is typed, and the license is picked from the list rather
        // than made, since NEW-1 now exists; the customer found by this address keeps company
        // Acme, as checked below.
        steps.put(LicenseActionEditor.class, d -> {
            ((LicenseActionEditor) d).emailField.setText("ann@example.com");
            ((LicenseActionEditor) d).btnSelectLicense.doClick();
            ((LicenseActionEditor) d).getOkButton().doClick();
        });
        steps.put(SelectLicenseDialog.class, d -> ((SelectLicenseDialog) d).getOkButton().doClick());
        drive(this::newLicenseAction, steps);

        // The grids fill after drive returns, so this polls every 100 ms, for up to about ten
        // seconds, until each grid has a row.
        for (int i = 0; i < 100 && (panes[0].getGrid().getRowCount() < 1 || panes[1].getGrid().getRowCount() < 1); i++)
            Thread.sleep(100);
        assertEquals("NEW-1", ((License) panes[0].getEntityAt(0)).getLicenseNumber());
        assertEquals("Acme", ((Customer) panes[1].getEntityAt(0)).getCompany());
        assertEquals("Acme", ((CustomerService) service(CustomerService.class)).findCustomerByName("ann@example.com")
                .getCompany());
        SwingUtilities.invokeAndWait(() -> frame.showScreen(MainFrame.LICENSE_ACTIONS));
        AbstractGridViewPane actions = (AbstractGridViewPane) frame.getLicenseActionPanel();
        // Same wait, here for the two recorded actions on the license actions screen.
        for (int i = 0; i < 100 && actions.getGrid().getRowCount() < 2; i++)
            Thread.sleep(100);
        assertEquals(2, actions.getGrid().getRowCount());
    }

    @Test
    public void licenseActionRecordedWithANewCustomerAndLicenseThenEdited() throws Exception {
        LicenseActionService actions = (LicenseActionService) service(LicenseActionService.class);
        Map<Class, Consumer<JDialog>> steps = new HashMap<Class, Consumer<JDialog>>();
        steps.put(LicenseActionEditor.class, d -> {
            LicenseActionEditor editor = (LicenseActionEditor) d;
            editor.emailField.setText("ann@example.com");
            editor.getOkButton().doClick();
            // With only the e-mail the editor refuses to save and stays open; with names but no
            // license it refuses again.
            assertTrue("names are needed", editor.isVisible());
            editor.firstNameField.setText("Ann");
            editor.lastNameField.setText("Smith");
            editor.getOkButton().doClick();
            assertTrue("a license is needed", editor.isVisible());
            editor.typeCombo.setSelectedValue(3);
            editor.hostField.setText("host1");
            editor.btnSelectLicense.doClick();
            // The license made through the selection dialog is now the editor's license.
            assertEquals("NEW-1", editor.fLicense.getLicenseNumber());
            editor.getOkButton().doClick();
        });
        steps.put(SelectLicenseDialog.class, d -> ((SelectLicenseDialog) d).btnNew.doClick());
        steps.put(LicenseEditDialog.class, d -> {
            ((LicenseEditDialog) d).numberField.setText("NEW-1");
            ((LicenseEditDialog) d).getOkButton().doClick();
        });
        steps.put(JDialog.class, d -> d.dispose());
        // createAction returns the action built in the editor; the test then saves it itself.
        LicenseAction action = drive(() -> LicenseActionEditor.createAction(frame, null, null,
                (AccountService) service(AccountService.class), (ProductService) service(ProductService.class),
                (ProductEditionService) service(ProductEditionService.class),
                (CustomerService) service(CustomerService.class), (LicenseService) service(LicenseService.class),
                actions), steps);
        actions.saveAction(action);
        ((ToggleableService) service(ToggleableService.class)).enable();
        LicenseAction stored = actions.findActionById(action.getId());
        // The lookup with an upper-case address still finds Ann, so the name match here ignores
        // case.
        assertEquals("Smith", ((CustomerService) service(CustomerService.class)).findCustomerByName("ANN@example.com")
                .getLastName());
        assertEquals("ann@example.com", stored.getCustomer().getEmail());
        assertEquals("NEW-1", stored.getLicense().getLicenseNumber());
        // Expected: type 3 and host1 as entered, result 1, status true, and bit 2 set in the
        // options (options & 2 gives 2).
        assertEquals(Arrays.asList(3, 1, "host1", true, 2), Arrays.asList(stored.getActionType(),
                stored.getActionResult(), stored.getHostName(), stored.getActionStatus(), stored.getOptions() & 2));

        // Cleared so that no step from the first drive runs on the edit.
        steps.clear();
        steps.put(LicenseActionEditor.class, d -> {
            LicenseActionEditor editor = (LicenseActionEditor) d;
            assertEquals("Smith", editor.lastNameField.getText());
            editor.hostField.setText("host2");
            editor.resultCombo.setSelectedIndex(0);
            editor.getOkButton().doClick();
        });
        ToggleableService toggle = (ToggleableService) service(ToggleableService.class);
        // processWith yields the action object the editor changes; enable then disable come before
        // it is read back.
        LicenseAction working = (LicenseAction) toggle.processWith(stored, stored.getId());
        drive(() -> LicenseActionEditor.editAction(frame, working, null, (ProductService) service(ProductService.class),
                (ProductEditionService) service(ProductEditionService.class),
                (CustomerService) service(CustomerService.class), (LicenseService) service(LicenseService.class),
                actions), steps);
        toggle.enable();
        toggle.disable();
        assertEquals("host2", actions.findActionById(action.getId()).getHostName());
        assertEquals(0, actions.findActionById(action.getId()).getActionResult());
        // The edit changed the one stored action and added none.
        assertEquals(1, actions.listActions().size());
    }
}
