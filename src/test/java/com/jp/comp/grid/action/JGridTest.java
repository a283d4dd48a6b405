/*
 * Drives JGrid over a five-row table with Name, Product and Count columns, shown in a visible
 * frame that setUp builds for each test and tearDown disposes. The tests cover sorting through the
 * sorting header, grouping from the header and column action menus, filter conditions and the
 * quick-filter header action, views saved to and loaded from Preferences, and group footers with
 * sums. Menu actions are found by their display names in an ActionGroup and fired directly. All
 * grid work runs on the event dispatch thread.
 */
package com.jp.comp.grid.action;

import static org.junit.Assert.*;

import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.HeaderActionEvent;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.sort.SortEvent;
import com.jp.comp.grid.sort.SortingGridHeader;

import dev.kit.appshell.actions.ActionGroup;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JGridTest {

    /**
     * Rebuilt for every test by setUp, so grouping, filters and sort order do not carry over
     * between tests.
     */
    private JGrid grid;
    private JFrame frame;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Column 2 reports Integer, so Count is compared and summed as numbers; the other
            // columns are strings.
            DefaultTableModel model = new DefaultTableModel(new Object[][] {
                {"b", "Pro", 3}, {"a", "Lite", 1}, {"c", "Pro", 5}, {"d", "Lite", 2}, {"e", "Free", 4}},
                new Object[] {"Name", "Product", "Count"}) {
                public Class getColumnClass(int c) {
                    return c == 2 ? Integer.class : String.class;
                }
            };
            grid = new JGrid();
            grid.setModel(model);
            frame = new JFrame();
            frame.add(new JScrollPane(grid));
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /**
     * Reads through grid.getModel(), the grid's display model, not the source model. Row numbers
     * therefore count the group and footer rows as well.
     */
    private Object cell(int row, int col) {
        return grid.getModel().getValueAt(row, col);
    }

    /**
     * Finds an action by its NAME label. If the menu lacks the label, an AssertionError naming it
     * fails the test.
     */
    private Action action(ActionGroup group, String label) {
        for (Object a : group.getActions())
            if (label.equals(((Action) a).getValue(Action.NAME)))
                return (Action) a;
        throw new AssertionError(label);
    }

    @Test
    public void groupedAndSortedByTheHeader() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((SortingGridHeader) grid.getTableHeader()).fireSortEvent(new SortEvent(grid.getTableHeader(), 0, 2, true));
            assertEquals("e", cell(0, 0));
            assertEquals("a", cell(4, 0));
            ActionGroup menu = new ActionGroup();
            // Grouping by Product from the header menu makes the grid hierarchical.
            grid.addHeaderActions(1, true, menu);
            action(menu, "Group by this column").actionPerformed(new ActionEvent(grid, 0, null));
            assertTrue(grid.isHierarchical());
            // groups ascending: Free, Lite, Pro; rows inside descending by name
            assertEquals(8, grid.getRowCount());
            assertFalse(grid.getGridItem(0).isGroup());
            assertEquals("e", cell(1, 0));
            assertEquals("d", cell(3, 0));
            assertEquals("a", cell(4, 0));
            assertEquals("c", cell(6, 0));
            // Row 5 is the Pro group. After the source gains a Pro row f and loses row b, Free and
            // Lite are unchanged, so row 5 is still Pro, and the new item must be equal to the old
            // one and have the same hash.
            GridItem pro = grid.getGridItem(5);
            ((DefaultTableModel) grid.getSourceModel()).addRow(new Object[] {"f", "Pro", 6});
            ((DefaultTableModel) grid.getSourceModel()).removeRow(0);
            assertEquals(pro, grid.getGridItem(5));
            assertEquals("equal items hash alike", pro.hashCode(), grid.getGridItem(5).hashCode());
            // Collapsing leaves only the three group rows. Expanding row 2, Lite, adds its two
            // rows back.
            grid.collapseAllRows();
            assertEquals(3, grid.getRowCount());
            grid.setExpanded(2, true);
            assertEquals(5, grid.getRowCount());
            // a second grouping moves up and the first one is removed
            menu = new ActionGroup();
            // Count becomes a second grouping and is then moved up to first place. Removing the
            // Product grouping afterwards leaves one group.
            grid.addColumnActions(2, menu);
            action(menu, "Group by this column").actionPerformed(new ActionEvent(grid, 0, null));
            menu = new ActionGroup();
            grid.addColumnActions(2, menu);
            action(menu, "Move group up").actionPerformed(new ActionEvent(grid, 0, null));
            assertEquals(2, ((GridColumn) grid.getGroups().get(0)).getModelIndex());
            menu = new ActionGroup();
            grid.addColumnActions(1, menu);
            action(menu, "Remove this grouping").actionPerformed(new ActionEvent(grid, 0, null));
            assertEquals(1, grid.getGroups().size());
        });
    }

    @Test
    public void filterAndQuickFilterNarrowTheRowsAndClear() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A numeric "more than 2" condition on Count keeps the counts 3, 5 and 4, so three
            // rows show once refresh applies it.
            FilterCondition more = new FilterCondition();
            more.setColumnModelIndex(2);
            more.setOperator(new FilterOperator("more", "more", true));
            more.setValue("2");
            grid.getFilter().addCondition(more);
            grid.refresh();
            assertEquals(3, grid.getRowCount());
            // Turning the filter off shows all five rows while the condition is kept. The
            // condition is then cleared and the filter re-enabled for the quick filter.
            grid.setFilterApplied(false);
            grid.refresh();
            assertEquals(5, grid.getRowCount());
            grid.getFilter().clearCondition();
            grid.setFilterApplied(true);

            // Opening the quick filter for Product lists the three distinct products plus the all
            // entry, which is selected by default.
            QuickFilterHeaderAction quick = (QuickFilterHeaderAction) grid.getColumnActions(1).nextElement();
            quick.actionPerformed(new HeaderActionEvent(grid.getTableHeader(), ActionEvent.ACTION_PERFORMED, "", 1, null));
            assertEquals(4, quick.fList.getModel().getSize());
            assertEquals(QuickFilterHeaderAction.allValue, quick.fList.getSelectedValue());
            // Choosing Pro leaves its two rows and switches the header icon to the active one.
            quick.fList.setSelectedValue("Pro", false);
            quick.applyFilterSelection();
            assertEquals(2, grid.getRowCount());
            assertEquals("Pro", cell(1, 1));
            assertSame(QuickFilterHeaderAction.activeIcon, quick.getIcon());

            // Reopening preselects the current choice. Picking index 0, the all entry, restores
            // all five rows and leaves no conditions behind.
            quick.actionPerformed(new HeaderActionEvent(grid.getTableHeader(), ActionEvent.ACTION_PERFORMED, "", 1, null));
            assertEquals("Pro", quick.fList.getSelectedValue());
            quick.fList.setSelectedIndex(0);
            quick.applyFilterSelection();
            assertEquals(5, grid.getRowCount());
            assertEquals(0, grid.getFilter().getConditions().size());
        });
    }

    @Test
    public void savedViewApplied() throws Exception {
        // A test node in the user preferences, removed in finally so a run leaves nothing stored.
        Preferences prefs = Preferences.userRoot().node("com/jp/comp/grid/test");
        try {
            SwingUtilities.invokeAndWait(() -> {
                // A view grouped by Product, sorted on Count and filtered to products not equal to
                // Free.
                GridView view = new GridView();
                view.setTitle("By product");
                view.getGroupColumns().add(new GridColumn(1));
                view.getSortKeys().add(new JGrid.SortKey(2, 1));
                FilterCondition cond = new FilterCondition();
                cond.setColumnModelIndex(1);
                cond.setOperator(new FilterOperator("notEqual", "not equal", true));
                cond.setValue("Free");
                view.getFilter().addCondition(cond);
                // Column 0 is hidden only while the grid's own layout is captured into the layout
                // child node, then shown again, so that loading the layout can be checked to hide
                // it.
                grid.getColumnRef(0).setHidden(true);
                GridView.saveSettings(view, prefs);
                GridView.saveSettings(grid.captureSettings(), prefs.node("layout"));
                grid.getColumnRef(0).setHidden(false);

                grid.applySettings(GridView.loadSettings(prefs, grid));
                // Lite (1, 2), Pro (3, 5); Free filtered out
                assertEquals(6, grid.getRowCount());
                // Within each group Count ascends, so the first Lite data row holds 1 and the last
                // Pro data row holds 5.
                assertEquals(1, cell(1, 2));
                assertEquals(5, cell(5, 2));
                // All three columns are visible. Applying the captured layout hides column 0 and
                // leaves two.
                assertEquals(3, grid.getColumnCount());
                grid.applySettings(GridView.loadSettings(prefs.node("layout"), grid));
                assertEquals(2, grid.getColumnCount());
                assertTrue(grid.getColumnRef(0).isHidden());
                // Showing Name again puts it back at view position 0.
                grid.getColumnRef(0).setHidden(false);
                assertEquals(0, grid.getColumnModel().getColumn(0).getModelIndex());
            });
        } finally {
            prefs.removeNode();
        }
    }

    @Test
    public void groupFooters() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Grouping is set by adding to the groups list directly, and the refresh makes it take
            // effect.
            grid.getGroups().add(new GridColumn(1));
            grid.refresh();
            grid.setFootersVisible(true);
            // Free, e, footer, Lite, a, d, footer, Pro, b, c, footer
            assertEquals(11, grid.getRowCount());
            assertTrue(grid.getRowModel().getRowAt(2) instanceof JGrid.DataRow);
            assertEquals(3L, cell(6, 2));
            assertEquals(8L, cell(10, 2));
            JGrid.DataRow footer = (JGrid.DataRow) grid.getRowModel().getRowAt(6);
            // Hiding the Lite footer removes one row, so row 6 becomes the Pro group row.
            new HideGroupFooterAction(grid, footer.getGroup()).actionPerformed(null);
            assertEquals(10, grid.getRowCount());
            assertFalse(grid.getRowModel().getRowAt(6) instanceof JGrid.DataRow);
        });
    }
}
