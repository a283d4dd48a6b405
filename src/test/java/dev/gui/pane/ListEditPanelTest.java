/*
 * Checks that ListEditPanel's down, up and delete actions work on the selected row's position even
 * when an earlier row holds an equal value. The anonymous subclass supplies a new item and accepts
 * every row, and the table model reads the same list passed to setRows, so each move is visible in
 * that list.
 */
package dev.gui.pane;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.junit.Test;

public class ListEditPanelTest {

    @Test
    public void downUpAndDeleteMoveTheSelectedRowNotAnEarlierEqualOne() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // "a" is at indices 0 and 2; selecting index 2 means an equality lookup would land on
            // index 0 instead.
            List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "a", "c"));
            ListEditPanel panel = new ListEditPanel() {
                protected Object createNewItem() { return "n"; }
                protected boolean validateItem(Object row) { return true; }
            };
            panel.setTableModel(new AbstractTableModel() {
                public int getRowCount() { return rows.size(); }
                public int getColumnCount() { return 1; }
                public Object getValueAt(int row, int column) { return rows.get(row); }
            });
            panel.setRows(rows);
            panel.selectRow(2);
            // Down swaps indices 2 and 3; up then moves that same "a" back, so the selection
            // follows the moved row.
            panel.actionPerformed(new ActionEvent(panel, 0, "down"));
            assertEquals(Arrays.asList("a", "b", "c", "a"), rows);
            panel.actionPerformed(new ActionEvent(panel, 0, "up"));
            assertEquals(Arrays.asList("a", "b", "a", "c"), rows);
            // Delete removes the selected index 2, not the first "a", and marks the panel dirty.
            panel.actionPerformed(new ActionEvent(panel, 0, "delete"));
            assertEquals(Arrays.asList("a", "b", "c"), rows);
            assertTrue(panel.isDirty());
        });
    }
}
