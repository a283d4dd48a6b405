package dev.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.Test;

public class ToolkitComponentsTest {

    @Test
    public void firstTabWithFieldsInSubpanelsIsAddedOutsideAWindow() {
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
    public void brightIconKeepsOpaqueBlack() {
        assertEquals(0xFF000000, new GrayIcons.BrightenFilter().filterRGB(0, 0, 0xFF000000));
    }

    @Test
    public void hidingAHoveredHyperlinkEndsTheHover() {
        HyperlinkLabel label = new HyperlinkLabel("link");
        label.setHyperlinkColor(Color.RED);
        Color foreground = label.getForeground();
        final List<HyperlinkEvent.EventType> events = new ArrayList<HyperlinkEvent.EventType>();
        label.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                events.add(e.getEventType());
            }
        });
        label.startHover();
        label.setVisible(false);
        assertEquals(foreground, label.getForeground());
        assertEquals(Cursor.DEFAULT_CURSOR, label.getCursor().getType());
        assertEquals(Arrays.asList(HyperlinkEvent.EventType.ENTERED, HyperlinkEvent.EventType.EXITED), events);
    }
}
