/*
 * Checks a table model that shows a list of beans as rows, a title row drawn above a table's
 * column headers, and type-ahead row selection. The first test uses no Swing components and runs
 * on the calling thread. It covers column names, editability, writing edits back into the beans,
 * rows that follow changes to the live list, and sorting. The other two build components inside
 * SwingUtilities.invokeAndWait, so a failed assertion reaches the test thread wrapped in an
 * InvocationTargetException and still fails the test.
 */
package dev.gui.table;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class BeanTableModelTest {

    /**
     * Bean with a public no-argument constructor and getter/setter pairs. Each instance gets its
     * own plain Object as tag, which is not Comparable, so the comparator check on tag runs
     * against values with no natural order.
     */
    public static class Item {
        private String name;
        private int count;
        private Object tag = new Object();
        public Item() {}
        Item(String name, int count) { this.name = name; this.count = count; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public Object getTag() { return tag; }
        public void setTag(Object tag) { this.tag = tag; }
    }

    @Test
    public void rowsFollowTheBeanList() {
        // Column 1 has a null title, and the assertion below expects its name to fall back to the
        // property name "count".
        TableColumnEx[] columns = { new TableColumnEx(0, 50, "name", "Name"), new TableColumnEx(1, 50, "count", null) };
        columns[1].setColumnEditable(true);
        BeanTableModel model = new BeanTableModel(columns, Item.class);
        Item a = new Item("a", 1);
        // The model is expected to read rows through this list rather than a snapshot, because
        // later additions and removals made through getBeanList change the row count with no
        // further call.
        model.setBeanList(new ArrayList(Arrays.asList(a, new Item("b", 2))));
        assertEquals(2, model.getRowCount());
        assertEquals("b", model.getValueAt(1, 0));
        assertEquals("Name", model.getColumnName(0));
        assertEquals("count", model.getColumnName(1));
        assertTrue(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(0, 0));

        // A one-element array lets the lambda record the last event, since a lambda cannot assign
        // a local variable.
        final TableModelEvent[] fired = new TableModelEvent[1];
        model.addTableModelListener(e -> fired[0] = e);
        // Row 0 is bean a and column 1 is bound to "count", so the value lands in a.setCount and
        // the fired event names column 1.
        model.setValueAt(5, 0, 1);
        assertEquals(5, a.getCount());
        assertEquals(1, fired[0].getColumn());

        model.getBeanList().add(new Item("c", 3));
        assertEquals(3, model.getRowCount());
        assertEquals("c", model.getValueAt(2, 0));
        model.getBeanList().remove(a);
        assertEquals(2, model.getRowCount());
        assertEquals("b", model.getValueAt(0, 0));

        // The rows are now b and c. Passing true puts c first and passing false puts b first, so
        // here true sorts descending.
        model.sortBy("name", true);
        assertEquals("c", model.getValueAt(0, 0));
        model.sortBy("name", false);
        assertEquals("b", model.getValueAt(0, 0));

        // With every name null, sorting by name keeps the counts in list order (1 first). The two
        // comparator checks below expect 0 both for null names and for tags that are not
        // Comparable.
        model.setBeanList(new ArrayList(Arrays.asList(new Item(null, 1), new Item(null, 2), new Item(null, 3))));
        model.sortBy("name", false);
        assertEquals(1, model.getValueAt(0, 1));
        assertEquals(0, model.new PropertyComparator("name", false).compare(new Item(null, 1), new Item(null, 2)));
        assertEquals(0, model.new PropertyComparator("tag", false).compare(new Item(null, 1), new Item(null, 2)));
    }

    @Test
    public void titleRowOverTheColumnHeaders() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new JTable(2, 2);
            HeaderScrollPane pane = new HeaderScrollPane(table);
            TableHeaderSupport.syncHeaderWithTitle(table, "Title");
            pane.setSize(200, 200);
            // Layout gives the header viewport its size, which the height assertion depends on.
            pane.doLayout();
            JViewport header = pane.getHeaderViewport();
            JTableHeader titles = (JTableHeader) header.getView();
            assertEquals(2, titles.getColumnModel().getColumnCount());
            // The title header has as many columns as the table, and the title text sits in its
            // column 1.
            assertEquals("Title", titles.getColumnModel().getColumn(1).getHeaderValue());
            assertTrue(header.getHeight() > 0);
            // Resizing the table's first column is expected to show up in the title header's
            // matching column, so the two rows stay aligned.
            table.getColumnModel().getColumn(0).setWidth(120);
            table.getColumnModel().getColumn(0).setPreferredWidth(120);
            assertEquals(120, titles.getColumnModel().getColumn(0).getPreferredWidth());
        });
    }

    @Test
    public void typingSelectsTheFirstMatchingRow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            BeanTableModel model = new BeanTableModel(new TableColumnEx[] { new TableColumnEx(0, 50, "name", "Name") }, Item.class);
            // Only "Bob" and "bill" start with b, at rows 1 and 2, so typing "b" then "bi" should
            // move the selection from row 1 to row 2. The match for "b" against "Bob" needs the
            // search to ignore case.
            model.setBeanList(new ArrayList(Arrays.asList(new Item("ann", 1), new Item("Bob", 2), new Item("bill", 3))));
            JTable table = new JTable();
            model.applyColumns(table);
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            TableTypeAhead typeAhead = new TableTypeAhead(table);
            // A key press with a printable character opens the type-ahead popup before any typed
            // characters arrive.
            typeAhead.processKeyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b'));
            assertTrue(typeAhead.isPopupVisible());
            for (char ch : "bi".toCharArray()) {
                // Calling the listeners directly delivers each character at once, without going
                // through the event queue.
                for (KeyListener l : table.getKeyListeners())
                    l.keyTyped(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
                assertEquals(ch == 'b' ? 1 : 2, table.getSelectedRow());
            }
            // Hides the popup and disposes the frame so no windows stay open after the test.
            typeAhead.setPopupVisible(false);
            frame.dispose();
        });
    }
}
