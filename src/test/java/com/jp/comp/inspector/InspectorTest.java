/*
 * Checks that the property inspector writes edits back to a bean through its cell editors.
 * Strings, ints and Insets are edited as text, and booleans through a check box. Bean has one
 * property of each kind with a known start value. The edit helper performs a single edit the way a
 * user would: start editing, type, then commit.
 */
package com.jp.comp.inspector;

import static org.junit.Assert.*;

import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InspectorTest {

    public static class Bean {
        private String name = "old";
        private int count = 1;
        private boolean flag;
        private Insets margin = new Insets(0, 0, 0, 0);

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isFlag() { return flag; }
        public void setFlag(boolean flag) { this.flag = flag; }
        public Insets getMargin() { return margin; }
        public void setMargin(Insets margin) { this.margin = margin; }
    }

    /**
     * Looks the row up by property name so that the test does not depend on row order; it fails
     * with the name when no row matches.
     */
    private static int row(InspectorTable table, String property) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (((InspectorTableModel) table.getModel()).getPropertyDescriptor(i).getName().equals(property))
                return i;
        throw new AssertionError(property);
    }

    private static void edit(InspectorTable table, String property, String text) {
        int row = row(table, property);
        // Column 1 holds the value; editCellAt must succeed for the property to be editable at
        // all.
        assertTrue(table.editCellAt(row, 1));
        ((JTextField) table.getEditorComponent()).setText(text);
        // Committing the editor is what writes the value to the bean; it returns true even for
        // unparseable text, as the margin case below shows.
        assertTrue(table.getCellEditor().stopCellEditing());
    }

    @Test
    public void inspectorEditsBeanPropertiesThroughTheCellEditors() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Bean bean = new Bean();
            InspectorPanel panel = new InspectorPanel();
            InspectorTable table = panel.getTable();
            InspectorTableModel model = (InspectorTableModel) table.getModel();
            // SHOW_ALL is set so that row can find every property of the bean.
            model.setShowType(InspectorTableModel.SHOW_ALL);
            model.setBean(bean);
            assertEquals("Property", model.getColumnName(0));

            edit(table, "name", "new");
            assertEquals("new", bean.getName());
            // An empty entry is stored as an empty string, not null.
            edit(table, "name", "");
            assertEquals("", bean.getName());
            edit(table, "count", "42");
            assertEquals(42, bean.getCount());
            // Insets are typed as four comma-separated numbers in the Insets constructor's order:
            // top, left, bottom, right.
            edit(table, "margin", "1, 2, 3, 4");
            assertEquals(new Insets(1, 2, 3, 4), bean.getMargin());
            // Text that does not parse leaves the previous Insets on the bean.
            edit(table, "margin", "bad");
            assertEquals(new Insets(1, 2, 3, 4), bean.getMargin());

            int flag = row(table, "flag");
            assertTrue(table.editCellAt(flag, 1));
            ((JCheckBox) table.getEditorComponent()).doClick();
            assertTrue(bean.isFlag());

            // Selecting a row makes getSelectedProperty return that row's descriptor.
            table.setRowSelectionInterval(flag, flag);
            assertEquals("flag", table.getSelectedProperty().getName());
        });
    }
}
