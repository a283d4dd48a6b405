/*
 * Drives the customers screen from start to finish. It starts the main frame and waits for the
 * licences pane's background read, saves two customers through the service and commits them. Then,
 * on the Swing event thread, it opens the customers screen and checks the grid, the quick search
 * bar, the selected customer and the toolbar's View action. Work that touches components runs
 * inside invokeAndWait, while the waits poll from the test thread.
 */
package com.jp.app.protection.entmanager.gui.panel;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.MainTest;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.ToggleableService;

import java.awt.Container;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.toolbar.ActionToolbarHost;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Customers screen lists the customers of the database and quick-searches them. */
public class CustomerListPanelTest {

    @Test
    public void customersScreenListsAndQuickSearchesTheCustomers() throws Exception {
        Main main = new Main();
        final MainFrame frame = MainTest.start(main, "customers", null, new java.util.ArrayList());
        AbstractGridViewPane first = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(0);
        // Polls up to 100 times at 100 ms, about ten seconds, until the licences pane has set
        // fData; if it never does, the loop just ends and the test goes on.
        for (int i = 0; i < 100 && first.fData == null; i++) // the first screen reads in the background
            Thread.sleep(100);
        CustomerService customers = (CustomerService) main.getService(CustomerService.class);
        String[][] names = {{"Ann", "Smith", "ann@example.com"}, {"Bob", "Jones", "bob@example.org"}};
        for (int i = 0; i < names.length; i++) {
            Customer c = customers.getDefaultCustomer();
            c.setFirstName(names[i][0]);
            c.setLastName(names[i][1]);
            c.setEmail(names[i][2]);
            customers.save(c);
        }
        ((ToggleableService) main.getService(ToggleableService.class)).enable();

        // A one-element array lets the anonymous Runnable hand the pane back to the test thread,
        // because locals captured by an inner class must be final.
        final CustomerListPanel[] panel = new CustomerListPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.showScreen(MainFrame.CUSTOMERS);
                panel[0] = (CustomerListPanel) ((Container) frame.getScreen(MainFrame.CUSTOMERS)).getComponent(0);
            }
        });
        // The grid fills after the screen is shown, so the test thread waits for both saved rows
        // before asserting on the event thread.
        for (int i = 0; i < 100 && panel[0].getGrid().getRowCount() < 2; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertEquals(2, panel[0].getGrid().getRowCount());
                QuickSearchFilterPanel bar = (QuickSearchFilterPanel) ((Container) frame.getScreen(MainFrame.CUSTOMERS)).getComponent(1);
                // Upper-case SMI still keeps the row with last name Smith, so the quick search
                // matches part of a value without regard to case; postActionEvent applies it as
                // Enter would.
                bar.getSearchField().setText("SMI");
                bar.getSearchField().postActionEvent();
                assertEquals(1, panel[0].getGrid().getRowCount());
                assertEquals("Smith", ((Customer) panel[0].getEntityAt(0)).getLastName());
                panel[0].getGrid().setRowSelectionInterval(0, 0);
                assertEquals("ann@example.com", panel[0].getSelectedCustomer().getEmail());
                // Module 1 of the frame hosts the toolbar; its first action is itself a group, and
                // action 1 of that group is the View action, expected enabled once a row is
                // selected.
                ActionGroup toolbar = ((ActionToolbarHost) frame.getAppModules().get(1)).getActionGroup();
                assertTrue("the toolbar's View follows the selection",
                        ((Action) ((ActionGroup) toolbar.getActions().get(0)).getActions().get(1)).isEnabled());
                frame.dispose();
            }
        });
    }
}
