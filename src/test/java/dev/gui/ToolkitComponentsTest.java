/*
 * Small checks of separate toolkit parts: FocusTraversalTabs selecting its first tab outside any
 * window, RolloverListener preparing the renderer with the hovered cell's value in sorted view
 * order, GrayIcons.BrightenFilter leaving opaque black unchanged, and HyperlinkLabel ending its
 * hover when hidden.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

public class ToolkitComponentsTest {

    @Test
    public void firstTabWithFieldsInSubpanelsIsAddedOutsideAWindow() {
        // The text fields sit in nested subpanels and the tabs are in no window; adding the first
        // tab must still leave index 0 selected.
        JPanel page = new JPanel(), left = new JPanel(), right = new JPanel();
        left.add(new JTextField(5));
        right.add(new JTextField(5));
        page.add(left);
        page.add(right);
        FocusTraversalTabs tabs = new FocusTraversalTabs();
        tabs.addTab("Page", page);
        assertEquals(0, tabs.getSelectedIndex());
    }

    @Test
    public void rolloverPreparesTheRendererWithTheSortedCellsValue() {
        JTable table = new JTable(new Object[][] { { "b" }, { "a" } }, new Object[] { "Name" });
        table.setAutoCreateRowSorter(true);
        // After the ascending sort, view row 0 shows "a" while model row 0 still holds "b".
        table.getRowSorter().toggleSortOrder(0);
        List<Object> prepared = new ArrayList<>();
        // Records each value the listener asks this renderer to prepare.
        DefaultTableCellRenderer pane = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean s, boolean f, int r, int c) {
                prepared.add(value);
                return super.getTableCellRendererComponent(t, value, s, f, r, c);
            }
        };
        RolloverListener listener = new RolloverListener(table, pane);
        Rectangle cell = table.getCellRect(0, 0, false);
        // Moving onto view row 0 must prepare the renderer exactly once, with the view's "a"
        // rather than the model's "b".
        listener.handleMouse(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 1, cell.y + 1, 0, false));
        assertEquals(Arrays.asList("a"), prepared);
    }

    @Test
    public void brightIconKeepsOpaqueBlack() {
        // 0xFF000000 is opaque black in ARGB and must come back unchanged.
        assertEquals(0xFF000000, new GrayIcons.BrightenFilter().filterRGB(0, 0, 0xFF000000));
    }

    @Test
    public void hidingAHoveredHyperlinkEndsTheHover() {
        HyperlinkLabel label = new HyperlinkLabel("link");
        // Red differs from the label's foreground, so a leftover hover color would show.
        label.setHyperlinkColor(Color.RED);
        Color foreground = label.getForeground();
        final List<HyperlinkEvent.EventType> events = new ArrayList<HyperlinkEvent.EventType>();
        label.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                events.add(e.getEventType());
            }
        });
        // startHover fires ENTERED; hiding the label must restore the foreground and the default
        // cursor and fire EXITED.
        label.startHover();
        label.setVisible(false);
        assertEquals(foreground, label.getForeground());
        assertEquals(Cursor.DEFAULT_CURSOR, label.getCursor().getType());
        assertEquals(Arrays.asList(HyperlinkEvent.EventType.ENTERED, HyperlinkEvent.EventType.EXITED), events);
    }
}
