/*
 * Tests the property inspector: InspectorPanel's table lists a bean's properties through
 * InspectorTableModel and writes edits back through per-type cell editors. Bean covers text, int,
 * boolean, Insets, Dimension, Font and JLabel properties, while Tagged with TaggedBeanInfo covers
 * properties whose editors offer fixed tags. The helpers find a property's row by name and type
 * text into the value column's editor. All work runs on the event thread.
 */
package com.jp.comp.inspector;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InspectorTest {

    /**
     * Every property has a public getter and setter so introspection finds it; size and font start
     * null, which the rendering test relies on.
     */
    public static class Bean {
        private String name = "old";
        private int count = 1;
        private boolean flag;
        private Insets margin = new Insets(0, 0, 0, 0);
        private Dimension size;
        private Font font;
        private JLabel target;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isFlag() { return flag; }
        public void setFlag(boolean flag) { this.flag = flag; }
        public Insets getMargin() { return margin; }
        public void setMargin(Insets margin) { this.margin = margin; }
        public Dimension getSize() { return size; }
        public void setSize(Dimension size) { this.size = size; }
        public Font getFont() { return font; }
        public void setFont(Font font) { this.font = font; }
        public JLabel getTarget() { return target; }
        public void setTarget(JLabel target) { this.target = target; }
    }

    /**
     * The Introspector finds TaggedBeanInfo by appending BeanInfo to this class's binary name, so
     * mode and month get the editors set there.
     */
    public static class Tagged {
        private String mode = "low";
        private int month;

        public String getMode() { return mode; }
        public void setMode(String mode) { this.mode = mode; }
        public int getMonth() { return month; }
        public void setMonth(int month) { this.month = month; }
    }

    /**
     * The two tags become the combo's choices, and setAsText stores the chosen text unchanged as
     * the value.
     */
    public static class ModeEditor extends PropertyEditorSupport {
        public String[] getTags() { return new String[] { "low", "high" }; }
        public void setAsText(String text) { setValue(text); }
    }

    public static class TaggedBeanInfo extends SimpleBeanInfo {
        /**
         * The PropertyDescriptor constructor throws a checked IntrospectionException, which is
         * wrapped since this override cannot declare it.
         */
        public PropertyDescriptor[] getPropertyDescriptors() {
            try {
                PropertyDescriptor mode = new PropertyDescriptor("mode", Tagged.class);
                mode.setPropertyEditorClass(ModeEditor.class);
                PropertyDescriptor month = new PropertyDescriptor("month", Tagged.class);
                month.setPropertyEditorClass(com.jp.comp.calendar.MonthPropertyEditor.class);
                return new PropertyDescriptor[] { mode, month };
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Matches rows by descriptor name rather than assuming an order, and fails with the property
     * name if none matches.
     */
    private static int row(InspectorTable table, String property) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (((InspectorTableModel) table.getModel()).getPropertyDescriptor(i).getName().equals(property))
                return i;
        throw new AssertionError(property);
    }

    /**
     * Edits value column 1 through its text field and commits; stopCellEditing must return true
     * even for text that is rejected, as the "bad" margin case below shows.
     */
    private static void edit(InspectorTable table, String property, String text) {
        int row = row(table, property);
        assertTrue(table.editCellAt(row, 1));
        ((JTextField) table.getEditorComponent()).setText(text);
        assertTrue(table.getCellEditor().stopCellEditing());
    }

    @Test
    public void inspectorEditsBeanPropertiesThroughTheCellEditors() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Bean bean = new Bean();
            InspectorPanel panel = new InspectorPanel();
            InspectorTable table = panel.getTable();
            InspectorTableModel model = (InspectorTableModel) table.getModel();
            model.setShowType(InspectorTableModel.SHOW_ALL);
            model.setBean(bean);
            assertEquals("Property", model.getColumnName(0));

            edit(table, "name", "new");
            assertEquals("new", bean.getName());
            // An empty string is stored as the empty string, not as null.
            edit(table, "name", "");
            assertEquals("", bean.getName());
            edit(table, "count", "42");
            assertEquals(42, bean.getCount());
            // Insets text is four comma-separated numbers in top, left, bottom, right order,
            // matching the Insets constructor.
            edit(table, "margin", "1, 2, 3, 4");
            assertEquals(new Insets(1, 2, 3, 4), bean.getMargin());
            // Unparseable text leaves the previous Insets in place while the edit still ends
            // successfully.
            edit(table, "margin", "bad");
            assertEquals(new Insets(1, 2, 3, 4), bean.getMargin());

            int flag = row(table, "flag");
            assertTrue(table.editCellAt(flag, 1));
            ((JCheckBox) table.getEditorComponent()).doClick();
            assertTrue(bean.isFlag());

            // Selecting the row makes getSelectedProperty return that row's descriptor.
            table.setRowSelectionInterval(flag, flag);
            assertEquals("flag", table.getSelectedProperty().getName());
        });
    }

    @Test
    public void nullValuesRenderAndTaggedEditorsStoreTheChosenValue() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Bean bean = new Bean();
            bean.setMargin(null);
            InspectorTable table = new InspectorPanel().getTable();
            InspectorTableModel model = (InspectorTableModel) table.getModel();
            model.setShowType(InspectorTableModel.SHOW_ALL);
            model.setBean(bean);
            // Size and font start null and margin was set null; each must render as empty text,
            // not "null".
            for (String property : new String[] { "size", "margin", "font" }) {
                int row = row(table, property);
                assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).getText());
            }

            Tagged tagged = new Tagged();
            // Setting a new bean rebuilds the rows, so row() now finds Tagged's properties.
            model.setBean(tagged);
            assertTrue(table.editCellAt(row(table, "mode"), 1));
            ((JComboBox) table.getEditorComponent()).setSelectedItem("high");
            assertEquals("high", tagged.getMode());
            assertTrue(table.editCellAt(row(table, "month"), 1));
            JComboBox months = (JComboBox) table.getEditorComponent();
            // Choosing index 2 stores 2, so the month list's positions equal the stored values.
            months.setSelectedIndex(2);
            assertEquals(2, tagged.getMonth());

            JLabel chosen = new JLabel();
            bean.setTarget(chosen);
            // The selectable items give the target editor its choices; the bean is set again
            // afterwards and the editor preselects its current target, the second item.
            table.setSelectableItems(new java.util.ArrayList<>(java.util.Arrays.asList(new JLabel(), chosen)));
            model.setBean(bean);
            assertTrue(table.editCellAt(row(table, "target"), 1));
            assertSame("the current component is selected", chosen, ((JComboBox) table.getEditorComponent()).getSelectedItem());
            // Committing without a change must keep the very same instance.
            assertTrue(table.getCellEditor().stopCellEditing());
            assertSame(chosen, bean.getTarget());
        });
    }
}
