package dev.gui;

import static org.junit.Assert.*;

import javax.swing.JPanel;
import javax.swing.JTextField;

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
}
