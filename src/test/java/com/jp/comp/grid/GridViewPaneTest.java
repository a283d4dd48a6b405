/*
 * Tests that picking a view in the pane's selector applies its grouping and filter to the grid,
 * and that the mode toggle switches the filter off. The view "all" is added as current and shows
 * the three plain rows. "byKind" groups by column 1 and keeps only rows whose Kind equals "x".
 */
package com.jp.comp.grid;

import static org.junit.Assert.*;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.GridFilterHelper;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class GridViewPaneTest {

    @Test
    public void viewsPickedInTheSelectorAndTheAdvancedModeToggleTheFilter() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            GridViewPane pane = new GridViewPane();
            pane.getGrid().setModel(new DefaultTableModel(new Object[][] {{"a", "x"}, {"b", "y"}, {"c", "x"}},
                new Object[] {"Name", "Kind"}));
            GridView all = new GridView();
            all.setTitle("All");
            GridView byKind = new GridView();
            byKind.setTitle("By kind");
            byKind.getGroupColumns().add(new GridColumn(1));
            FilterCondition x = new FilterCondition();
            x.setColumnModelIndex(1);
            x.setOperator(GridFilterHelper.EQUALS_OPERATOR);
            x.setValue("x");
            byKind.getFilter().addCondition(x);
            pane.addGridView(all, true);
            pane.addGridView(byKind, false);
            assertEquals(3, pane.getGrid().getRowCount());
            assertTrue(pane.fRefreshAction.isEnabled());

            // Selecting the item in the combo box is enough to make it the current view. The
            // result is one group row plus its two "x" rows, three in all.
            pane.fViewSelector.getComboBox().setSelectedItem(byKind);
            assertSame(byKind, pane.getCurrentView());
            // one group "x" with its two rows
            assertEquals(3, pane.getGrid().getRowCount());
            // updateState copies the pane's mode into the action's SELECTED_KEY, which is true
            // while a view with a filter is applied.
            pane.fModeAction.updateState(pane);
            assertEquals(Boolean.TRUE, pane.fModeAction.getValue(javax.swing.Action.SELECTED_KEY));
            JToggleButton mode = new JToggleButton(pane.fModeAction);
            // A JToggleButton bound to the action flips SELECTED_KEY when clicked, which turns the
            // mode off. The filter is dropped, leaving groups x and y with their rows: 2 + 3 = 5.
            mode.doClick();
            assertFalse(pane.isModeEnabled());
            assertEquals(5, pane.getGrid().getRowCount());
            // Refreshing keeps the unfiltered result of 5 rows.
            pane.fRefreshAction.actionPerformed(new ActionEvent(pane, 0, null));
            assertEquals(5, pane.getGrid().getRowCount());
        });
    }
}
