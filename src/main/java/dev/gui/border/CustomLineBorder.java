/*
 * Draws a one-pixel line in a single colour on whichever of the four sides are switched on, and
 * reserves one pixel of inset for each such side and none for the others.
 */
package dev.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel line on any of the four sides.
 */
public class CustomLineBorder extends AbstractBorder {

    protected boolean top, left, bottom, right;
    protected Color lineColor;

    public CustomLineBorder(boolean top, boolean left, boolean bottom, boolean right, Color lineColor) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.lineColor = lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Fills and returns the caller's Insets object, so a border with only top and bottom on gives
     * insets of 1, 0, 1, 0.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = top ? 1 : 0;
        insets.left = left ? 1 : 0;
        insets.bottom = bottom ? 1 : 0;
        insets.right = right ? 1 : 0;
        return insets;
    }

    /**
     * Lines sit on the last pixel inside the area: for width 100 starting at x, the right line is
     * drawn at x + 99.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(lineColor);
        if (top)
            g.drawLine(x, y, x + width - 1, y);
        if (left)
            g.drawLine(x, y, x, y + height - 1);
        if (bottom)
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        if (right)
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
}
