/*
 * Three scenarios on the licences, licence-actions and customers screens share one frame field,
 * which the @After method closes. Each test starts the frame through DialogScript and creates
 * products, licences, customers and actions through the services. It commits them by enabling the
 * ToggleableService, then shows screens on the event thread and polls from the test thread until
 * the grids hold the expected rows. Steps that open dialogs run through DialogScript chains, which
 * answer each window as it appears. Small helpers find buttons, pick combo items and wait for a
 * row count to change.
 */
package com.jp.app.protection.entmanager.gui.panel;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.dialog.DialogScript;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import com.jp.comp.grid.dialog.ConditionDialog;
import com.jp.comp.grid.filter.DateComparator;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilterHelper;
import com.jp.comp.grid.panel.FilterPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Date;
import java.util.function.Predicate;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.toolbar.ActionToolbarHost;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The Licenses screen lists and quick-searches the licences; License actions lists them, failed in red,
 * toggles one, goes to its licence and filters them by date. */
public class LicenseScreensTest {

    /**
     * Set by each test so that tearDown closes whichever frame the test started.
     */
    private MainFrame frame;

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    @Test
    public void licensesAndLicenseActionsScreens() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        // The first licence gets no separate save call, unlike the second; the test still expects
        // both among the licences grid's rows once the unit is enabled.
        License first = licenses.createLicense(product, null, 1, 0, "C-1", 0);
        licenses.save(licenses.createLicense(product, null, 1, 30, "T-2", 0));
        Customer ann = DialogScript.ann(main);
        LicenseActionService actions = (LicenseActionService) main.getService(LicenseActionService.class);
        actions.recordAction(ann, first, ComponentUtils.ACTION_GET, 1, 1, null);
        // The second action on the same licence has result 0 and a timestamp moved ten days back.
        // That gives one recent successful action and one old failed action for the colour and
        // date checks below.
        actions.recordAction(ann, first, ComponentUtils.ACTION_GET, 1, 0, null).setTimeStamp(new Date(System.currentTimeMillis() - 10 * DAY));
        ((ToggleableService) main.getService(ToggleableService.class)).enable();

        // Index 0 holds the licences pane and index 1 the licence-actions pane; both are filled
        // inside the event-thread Runnable.
        final AbstractGridViewPane[] panes = new AbstractGridViewPane[2];
        SwingUtilities.invokeAndWait(() -> {
            frame.showScreen(MainFrame.LICENSES);
            panes[0] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(0);
            // refresh must run on the event thread, like every other call that touches the pane
            // here.
            panes[0].refresh(); // the first screen was shown when the frame opened, before the licences were made
            frame.showScreen(MainFrame.LICENSE_ACTIONS);
            panes[1] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSE_ACTIONS)).getComponent(0);
        });
        // Waits up to ten seconds, until both grids hold at least two rows; the loop ends only
        // when neither grid is short.
        for (int i = 0; i < 100 && (panes[0].getGrid().getRowCount() < 2 || panes[1].getGrid().getRowCount() < 2); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(2, panes[0].getGrid().getRowCount());
            QuickSearchFilterPanel bar = (QuickSearchFilterPanel) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(1);
            // Lower-case t-2 must find licence number T-2, so this search also ignores case.
            bar.getSearchField().setText("t-2");
            bar.getSearchField().postActionEvent();
            assertEquals(1, panes[0].getGrid().getRowCount());
            assertEquals("T-2", ((License) panes[0].getEntityAt(0)).getLicenseNumber());

            JGrid grid = panes[1].getGrid();
            assertEquals(2, grid.getRowCount());
            // Model column 20 is turned into its view index because getCellRenderer and
            // prepareRenderer take view columns, which differ from model columns once columns are
            // moved or hidden.
            int type = grid.convertColumnIndexToView(20);
            // Each row's rendered foreground must equal FAILED_COLOR exactly when its result is 0.
            // The old failed action is coloured and the recent successful one is not.
            for (int row = 0; row < 2; row++) {
                LicenseAction action = (LicenseAction) panes[1].getEntityAt(row);
                assertEquals(action.getActionResult() == 0, LicenseActionListPanel.FAILED_COLOR
                        .equals(grid.prepareRenderer(grid.getCellRenderer(row, type), row, type).getForeground()));
            }
            Action view = (Action) ((ActionGroup) ((ActionToolbarHost) frame.getAppModules().get(1)).getActionGroup()
                    .getActions().get(0)).getActions().get(1);
            // Clearing the selection first shows that View turns off and back on with the
            // selection, rather than being enabled all along.
            grid.clearSelection();
            assertFalse(view.isEnabled());
            grid.setRowSelectionInterval(0, 0);
            assertTrue("the toolbar's View follows the selection", view.isEnabled());
            LicenseAction action = (LicenseAction) panes[1].getSelectedEntity();
            assertTrue(action.getActionStatus());
            // Writing model column 19 through the table model must reach the entity's action
            // status, in both directions.
            panes[1].fTableModel.setValueAt(Boolean.FALSE, 0, 19);
            assertFalse(action.getActionStatus());
            panes[1].fTableModel.setValueAt(Boolean.TRUE, 0, 19);
            assertTrue(action.getActionStatus());

            // from the action to its licence on the Licenses screen
            bar.getSearchField().setText("");
            // The licences search is cleared and reapplied so that T-2's filter no longer hides
            // C-1, the licence the go-to action must select.
            bar.getSearchField().postActionEvent();
            ((LicenseActionListPanel) panes[1]).getGotoLicenseAction().actionPerformed(new java.awt.event.ActionEvent(grid, 0, null));
            // The go-to-licence action must make Licenses the active screen and select there the
            // licence of the selected action, compared by id.
            assertSame(frame.getScreen(MainFrame.LICENSES), frame.getActiveScreen());
            assertEquals(action.getLicense().getId(), ((License) panes[0].getSelectedEntity()).getId());
            frame.showScreen(MainFrame.LICENSE_ACTIONS);

            // the bar's From / To dates filter the actions on their date: from 5 days ago keeps the new (successful)
            // action, to 5 days ago the old (failed) one
            QuickSearchFilterPanel dates = (QuickSearchFilterPanel) ((Container) frame.getScreen(MainFrame.LICENSE_ACTIONS)).getComponent(1);
            // From is five days ago, with DAY as milliseconds per day. The recent successful
            // action falls after it, and the action moved ten days back falls before it.
            dates.getFromField().setDate(new Date(System.currentTimeMillis() - 5 * DAY));
            dates.applyDates();
        });
        // The dates take effect after applyDates returns, so the test thread waits until exactly
        // one row, with result 1, is left.
        for (int i = 0; i < 100 && !showsOne(panes[1], 1); i++)
            Thread.sleep(100);
        assertTrue(showsOne(panes[1], 1));
        // the dates are the screen's: another view picked shows the same row, and dates changed there hold in the first
        final GridView[] views = new GridView[2];
        SwingUtilities.invokeAndWait(() -> {
            views[0] = panes[1].getCurrentView();
            // Picks a view of the pane other than the current one that has no group columns, so
            // that row 0 is an action row; get() throws if there is none.
            views[1] = (GridView) panes[1].getGridViews().stream()
                    .filter(v -> v != views[0] && ((GridView) v).getGroupColumns().isEmpty()).findFirst().get();
            // The dates belong to the screen, not the view, so the other view must show the same
            // single successful row.
            panes[1].setCurrentView(views[1], true);
        });
        for (int i = 0; i < 100 && !showsOne(panes[1], 1); i++)
            Thread.sleep(100);
        assertTrue(showsOne(panes[1], 1));
        SwingUtilities.invokeAndWait(() -> {
            QuickSearchFilterPanel dates = (QuickSearchFilterPanel) ((Container) frame.getScreen(MainFrame.LICENSE_ACTIONS)).getComponent(1);
            // The old From date becomes the To date and From is cleared, which leaves only the
            // ten-day-old failed action. Switching back to the first view then checks that dates
            // set in one view hold in the other.
            dates.getToField().setDate(dates.getFromField().getDate());
            dates.getFromField().setDate(null);
            dates.applyDates();
            panes[1].setCurrentView(views[0], true);
        });
        for (int i = 0; i < 100 && !showsOne(panes[1], 0); i++)
            Thread.sleep(100);
        assertTrue(showsOne(panes[1], 0));

        // once the dates are cleared, a header quick filter's condition keeps its rows, also after OK in Filter...
        SwingUtilities.invokeAndWait(() -> {
            QuickSearchFilterPanel dates = (QuickSearchFilterPanel) ((Container) frame.getScreen(MainFrame.LICENSE_ACTIONS)).getComponent(1);
            // Clearing To as well removes every date bound, so both actions come back;
            // rowsOnceRead waits for the count to leave 1.
            dates.getToField().setDate(null);
            dates.applyDates();
        });
        assertEquals(2, rowsOnceRead(panes[1], 1));
        FilterCondition succeeded = new FilterCondition();
        // Model column 21 shows the result as text; the value Succeeded keeps only the action with
        // result 1.
        succeeded.setColumnModelIndex(21);
        succeeded.setOperator(GridFilterHelper.EQUALS_OPERATOR);
        succeeded.setValue("Succeeded");
        SwingUtilities.invokeAndWait(() -> {
            // The condition goes straight into the filter's condition list and the grid refreshes
            // on the event thread, where the single successful row is expected at once.
            panes[1].getGrid().getFilter().getConditions().add(succeeded);
            panes[1].getGrid().refresh();
            assertTrue(showsOne(panes[1], 1));
        });
        // Opens the Filter... editor and answers it with OK without changes; the header condition
        // must still keep the one successful row afterwards.
        new DialogScript().then(Window.class, w -> DialogScript.find(w, FilterPanel.class) != null,
                w -> DialogScript.find(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION)).run(() -> panes[1].editFilter());
        SwingUtilities.invokeAndWait(() -> assertTrue(showsOne(panes[1], 1)));
    }

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    /** Whether the pane shows one row, a licence action of that result. */
    private static boolean showsOne(AbstractGridViewPane pane, int result) {
        // Both the count and row 0's result must match, so neither a two-row grid nor a single row
        // with the wrong result passes.
        return pane.getGrid().getRowCount() == 1 && ((LicenseAction) pane.getEntityAt(0)).getActionResult() == result;
    }

    /**
     * Polls up to 100 times at 100 ms while the count still equals before, then returns the
     * current count; after about ten seconds that count is returned, whatever it is.
     */
    private static int rowsOnceRead(AbstractGridViewPane pane, int before) throws Exception {
        for (int i = 0; i < 100 && pane.getGrid().getRowCount() == before; i++)
            Thread.sleep(100);
        return pane.getGrid().getRowCount();
    }

    /**
     * Compares each item's string form with the text. The loop does not stop at a match, so with
     * duplicates the last one stays selected, and with no match the selection is unchanged.
     */
    private static void select(JComboBox box, String item) {
        for (int i = 0; i < box.getItemCount(); i++)
            if (item.equals(String.valueOf(box.getItemAt(i))))
                box.setSelectedIndex(i);
    }

    /**
     * Searches the container tree depth-first for a button with exactly that text; returns null
     * when none is found.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            // A matching button is returned at once. Any other Container, non-matching buttons
            // included, is searched recursively, and the first hit ends the loop.
            JButton found = child instanceof JButton && text.equals(((JButton) child).getText()) ? (JButton) child
                    : child instanceof Container ? button((Container) child, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The Filter... editor filters the Issued column as a date (issued before today: none); without its last
     * condition every row shows again;
     * the Type column's quick filter value keeps the rows that show it when they are read again. */
    @Test
    public void filterEditorAndQuickFilterOnTheLicensesScreen() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        // The type 1 licence C-1 and the type 2 licence T-2; the quick filter at the end expects
        // type 1 to show as Commercial.
        licenses.createLicense(product, null, 1, 0, "C-1", 0).setLicenseType(1);
        licenses.createLicense(product, null, 1, 30, "T-2", 0).setLicenseType(2);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();
        final AbstractGridViewPane[] pane = new AbstractGridViewPane[1];
        SwingUtilities.invokeAndWait(() -> {
            frame.showScreen(MainFrame.LICENSES);
            pane[0] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSES)).getComponent(0);
            pane[0].refresh();
        });
        // Waits for the count to leave 0 and expects both licences.
        assertEquals(2, rowsOnceRead(pane[0], 0));

        Predicate<Window> editor = w -> DialogScript.find(w, FilterPanel.class) != null;
        // In the filter editor the script clicks New. It fills the condition dialog with the
        // Issued column, the is before operator and today in the comparator's date format, and
        // accepts it through the default button. Then, with again, it answers the editor with OK.
        new DialogScript().then(Window.class, editor, w -> button(w, "New").doClick()).then(ConditionDialog.class, d -> {
            select(DialogScript.find(d, JComboBox.class), "Issued");
            // Component 3 of the first combo's parent is taken as the operator combo; the
            // assertion below confirms that is before was found and selected there.
            JComboBox operator = (JComboBox) ((Container) DialogScript.find(d, JComboBox.class).getParent()).getComponent(3);
            select(operator, "is before");
            assertEquals("is before", String.valueOf(operator.getSelectedItem()));
            DialogScript.find(d, JTextField.class).setText(DateComparator.DATE_FORMAT.format(new Date()));
            d.getRootPane().getDefaultButton().doClick();
        }).again(Window.class, editor, w -> DialogScript.find(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION))
                .run(() -> pane[0].editFilter());
        // Both licences were issued today, and today is not before today, so no row is left.
        assertEquals(0, rowsOnceRead(pane[0], 2));
        // Selects the first and only condition and deletes it, answers the confirmation with Yes,
        // then OKs the editor; with no condition left, both rows show again.
        new DialogScript().then(Window.class, editor, w -> {
            DialogScript.find(w, JTable.class).setRowSelectionInterval(0, 0);
            button(w, "Delete").doClick();
        }).answer(JOptionPane.YES_OPTION, m -> {})
                .again(Window.class, editor, w -> DialogScript.find(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION))
                .run(() -> pane[0].editFilter());
        assertEquals(2, rowsOnceRead(pane[0], 0));

        SwingUtilities.invokeAndWait(() -> {
            FilterCondition commercial = new FilterCondition();
            // Model column 15 is the Type column; after refresh only C-1, shown as Commercial, may
            // remain.
            commercial.setColumnModelIndex(15);
            commercial.setOperator(GridFilterHelper.EQUALS_OPERATOR);
            commercial.setValue("Commercial");
            pane[0].getGrid().getFilter().addCondition(commercial);
            pane[0].refresh();
        });
        assertEquals(1, rowsOnceRead(pane[0], 2));
        assertEquals("C-1", ((License) pane[0].getEntityAt(0)).getLicenseNumber());
    }

    @Test
    public void fromAnActionToItsCustomerOnTheNeverShownCustomersScreen() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        // A second customer is saved beside the one that owns the action, so the customers grid
        // has more than one row to select from.
        License license = licenses.createLicense(product, null, 1, 0, "C-1", 0);
        CustomerService customers = (CustomerService) main.getService(CustomerService.class);
        Customer bob = customers.getDefaultCustomer();
        bob.setEmail("bob@example.org");
        bob.setFirstName("Bob");
        bob.setLastName("Jones");
        customers.save(bob);
        Customer ann = DialogScript.ann(main);
        ((LicenseActionService) main.getService(LicenseActionService.class))
                .recordAction(ann, license, ComponentUtils.ACTION_GET, 1, 1, null);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();

        final AbstractGridViewPane[] panes = new AbstractGridViewPane[2];
        SwingUtilities.invokeAndWait(() -> {
            // Only the licence-actions screen is shown; the customers screen is first reached
            // through the go-to action below.
            frame.showScreen(MainFrame.LICENSE_ACTIONS);
            panes[0] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.LICENSE_ACTIONS)).getComponent(0);
        });
        for (int i = 0; i < 100 && panes[0].getGrid().getRowCount() < 1; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {
            panes[0].getGrid().setRowSelectionInterval(0, 0);
            ((LicenseActionListPanel) panes[0]).getGotoCustomerAction().actionPerformed(new java.awt.event.ActionEvent(panes[0], 0, null));
            assertSame(frame.getScreen(MainFrame.CUSTOMERS), frame.getActiveScreen());
            panes[1] = (AbstractGridViewPane) ((Container) frame.getScreen(MainFrame.CUSTOMERS)).getComponent(0);
        });
        // The customers rows arrive after the jump, so the selection appears later; the wait gives
        // up after about ten seconds.
        for (int i = 0; i < 100 && panes[1].getGrid().getSelectedRow() < 0; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> assertEquals("ann@example.com", ((Customer) panes[1].getSelectedEntity()).getEmail()));
    }
}
