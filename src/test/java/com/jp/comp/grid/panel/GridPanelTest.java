/*
 * Exercises the grid's column chooser and filter editor on the Swing event thread against a fresh
 * four-row, three-column grid. The column test drives GridPanel's shown and hidden lists through
 * hide, show, move, hide-all and restore, checking the grid's visible column count and model order
 * after each step. The filter test opens the condition dialog from FilterPanel, fills and accepts
 * it from a timer, then saves the conditions and refreshes the grid to check which rows survive.
 */
package com.jp.comp.grid.panel;

import static org.junit.Assert.*;

import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.dialog.ConditionDialog;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class GridPanelTest {

    /**
     * Each row gives only two values for three column names; DefaultTableModel pads every row with
     * a null for Note. Column 1 reports Integer so Count is typed apart from the two text columns.
     */
    private JGrid grid() {
        JGrid grid = new JGrid();
        grid.setModel(new DefaultTableModel(new Object[][] {{"a", 1}, {"b", 2}, {"c", 3}, {"d", 4}},
            new Object[] {"Name", "Count", "Note"}) {
            public Class getColumnClass(int c) {
                return c == 1 ? Integer.class : String.class;
            }
        });
        return grid;
    }

    @Test
    public void columnChooserHidesAndShowsAColumn() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JGrid grid = grid();
            GridPanel panel = new GridPanel(grid);
            // Hiding shown index 0 removes Name: the grid drops to 2 visible columns, the hidden
            // list gains one entry and column ref 0 is marked hidden.
            panel.shownColumns.list.setSelectedIndex(0);
            panel.removeSelectedColumns();
            assertEquals(2, grid.getColumnCount());
            assertEquals(1, panel.hiddenColumns.model.size());
            assertTrue(grid.getColumnRef(0).isHidden());
            panel.hiddenColumns.list.setSelectedIndex(0);
            // Showing Name again puts it back at view position 0 (model index 0), not at the end.
            panel.addSelectedColumns();
            assertEquals(3, grid.getColumnCount());
            assertEquals(0, grid.getColumnModel().getColumn(0).getModelIndex());
            panel.shownColumns.list.setSelectedIndex(0);
            // Moving the first shown column by +1 swaps the first two, so Count (model index 1)
            // now leads.
            panel.moveSelectedColumns(1);
            assertEquals(1, grid.getColumnModel().getColumn(0).getModelIndex());
            panel.removeAllColumns();
            assertEquals(0, grid.getColumnCount());
            // Restoring defaults brings back all three columns in model order, undoing both the
            // hide-all and the earlier move.
            panel.restoreDefaults();
            assertEquals(3, grid.getColumnCount());
            assertEquals(0, grid.getColumnModel().getColumn(0).getModelIndex());
        });
    }

    @Test
    public void filterEditorAddsAConditionThroughTheDialog() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JGrid grid = grid();
            FilterPanel panel = new FilterPanel();
            panel.setGrid(grid);
            panel.loadConditions();
            // Timer actions run on the event thread, which this lambda holds, so it fires only
            // while addCondition is still inside a nested event loop such as a modal dialog's; it
            // then fills the visible ConditionDialog with the "more" operator on Count with value
            // 2 and accepts it.
            Timer timer = new Timer(200, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof ConditionDialog && w.isVisible()) {
                        FilterCondition typed = new FilterCondition();
                        typed.setColumnModelIndex(1);
                        typed.setOperator(new FilterOperator("more", "", true));
                        typed.setValue("2");
                        ((ConditionDialog) w).setCondition(typed);
                        assertTrue(((ConditionDialog) w).accept());
                        w.dispose();
                    }
            });
            // One shot, so the action cannot fire again after the dialog is gone.
            timer.setRepeats(false);
            timer.start();
            panel.addCondition();
            // The accepted condition becomes one table row whose first cell shows the column name.
            assertEquals(1, panel.table.getRowCount());
            assertEquals("Count", panel.table.getValueAt(0, 0));
            assertTrue(panel.editButton.isEnabled());
            // With no row selected, the edit, delete and move-down buttons are all disabled.
            panel.table.clearSelection();
            assertFalse(panel.editButton.isEnabled());
            assertFalse(panel.deleteButton.isEnabled());
            assertFalse(panel.moveDownButton.isEnabled());
            // Saving pushes the condition to the grid and refresh applies it: only c (3) and d (4)
            // pass, so the grid's model now yields 3 at row 0.
            panel.saveConditions();
            grid.refresh();
            assertEquals(2, grid.getRowCount());
            assertEquals(3, grid.getModel().getValueAt(0, 1));
        });
    }
}
