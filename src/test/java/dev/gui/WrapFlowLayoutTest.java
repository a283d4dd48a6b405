/*
 * Checks WrapFlowLayout's vertical mode in a 200 × 100 panel with gaps of 5: four 40-high
 * components wrap into two side-by-side columns under left and right alignment, and
 * setVertical(true) stretches a lone component across the panel.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class WrapFlowLayoutTest {

    @Test
    public void verticalModeWrapsIntoSideBySideColumns() {
        // Heights fit two per column (5+40+5+40+5 = 95 ≤ 100). The first column is at x 5; the
        // second starts at 5 + widest 50 + 5 = 60. RIGHT shifts each 30-wide component by 50 − 30
        // = 20, giving 25 and 80.
        int[][] expectedX = { { 5, 5, 60, 60 }, { 5, 25, 60, 80 } };
        int[] aligns = { FlowLayout.LEFT, FlowLayout.RIGHT };
        for (int a = 0; a < aligns.length; a++) {
            WrapFlowLayout layout = new WrapFlowLayout(aligns[a], 5, 5);
            layout.setLayoutMode(WrapFlowLayout.VERTICAL);
            JPanel panel = new JPanel(layout);
            for (int i = 0; i < 4; i++) {
                JLabel label = new JLabel();
                // Widths alternate 50 and 30, so each column has one wide and one narrow
                // component.
                label.setPreferredSize(new Dimension(i % 2 == 0 ? 50 : 30, 40));
                panel.add(label);
            }
            panel.setSize(200, 100);
            panel.doLayout();
            Component[] c = panel.getComponents();
            for (int i = 0; i < c.length; i++)
                assertEquals("align " + aligns[a] + ", component " + i, expectedX[a][i], c[i].getX());
        }
        WrapFlowLayout stretching = new WrapFlowLayout(FlowLayout.CENTER, 5, 5);
        stretching.setLayoutMode(WrapFlowLayout.VERTICAL);
        stretching.setVertical(true);
        JPanel panel = new JPanel(stretching);
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(50, 40));
        panel.add(label);
        panel.setSize(200, 100);
        panel.doLayout();
        // The stretched label starts at x 5 yet takes the panel's full 200 width.
        assertEquals("a stretched component starts at the gap", 5, label.getX());
        assertEquals(200, label.getWidth());
    }
}
