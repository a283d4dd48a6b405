/*
 * Paints a toolbar grip as a strip of two-pixel diagonal dots, each a highlight pixel with a
 * shadow pixel below and to its right, placed every three pixels along the strip. With HORIZONTAL
 * the dots run down the height; any other orientation runs them along the width. The cross axis is
 * always three pixels.
 */
package dev.kit.appshell.comp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The grip ("bumps") painted at the start of a toolbar.
 */
public class ToolbarIcon implements Icon {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    protected int fOrientation;
    protected int fWidth = 3;
    protected int fHeight = 3;

    public ToolbarIcon(int orientation) {
        fOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        fOrientation = orientation;
    }

    public void setWidth(int width) {
        fWidth = width;
    }

    public void setHeight(int height) {
        fHeight = height;
    }

    /**
     * Any orientation other than HORIZONTAL counts as vertical here, so the width then follows
     * fWidth.
     */
    public int getIconWidth() {
        return fOrientation == HORIZONTAL ? 3 : fWidth;
    }

    public int getIconHeight() {
        return fOrientation == HORIZONTAL ? fHeight : 3;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color highlight = UIManager.getColor("controlLtHighlight");
        Color shadow = UIManager.getColor("controlShadow");
        // A dot needs two pixels, so i + 1 must still fit. For example, a length of 8 gives dots
        // at 0, 3 and 6, while a length of 7 stops after 3 because 6 + 1 is not below 7.
        for (int i = 0; i + 1 < (fOrientation == HORIZONTAL ? fHeight : fWidth); i += 3) {
            int bx = fOrientation == HORIZONTAL ? x : x + i;
            int by = fOrientation == HORIZONTAL ? y + i : y;
            g.setColor(highlight);
            g.fillRect(bx, by, 1, 1);
            g.setColor(shadow);
            g.fillRect(bx + 1, by + 1, 1, 1);
        }
    }
}
