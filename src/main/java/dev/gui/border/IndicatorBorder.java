/*
 * Paints a short text at the right end of a component, in a font one point smaller than the
 * component's and in the inactive-text colour, and reserves room for it as a right inset. The
 * wrapper joins it with a component's existing border, the existing one outside and the indicator
 * inside.
 */
package dev.gui.border;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import dev.util.StringUtil;

/**
 * A border that shows a short indicator text (a unit, a state) at the right end of a field.
 */
public class IndicatorBorder extends AbstractBorder {

    public static final int GAP = 3;

    protected String text;

    public IndicatorBorder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    protected Font getIndicatorFont(Component c) {
        return c.getFont().deriveFont(c.getFont().getSize2D() - 1f);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = insets.left = insets.bottom = insets.right = 0;
        // When isBlank holds for the text, no space is reserved; otherwise the inset is the text
        // width plus GAP on each side, so 20 pixels of text give 26.
        if (!StringUtil.isBlank(text))
            insets.right = c.getFontMetrics(getIndicatorFont(c)).stringWidth(text) + 2 * GAP;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (StringUtil.isBlank(text))
            return;
        Font font = getIndicatorFont(c);
        FontMetrics fm = c.getFontMetrics(font);
        g.setFont(font);
        g.setColor(UIManager.getColor("textInactiveText"));
        // The text ends GAP pixels before the right edge, and its baseline is placed so the glyphs
        // sit centred vertically in the area.
        g.drawString(text, x + width - fm.stringWidth(text) - GAP, y + (height + fm.getAscent() - fm.getDescent()) / 2);
    }

    /**
     * The original border of a component with the indicator inside it.
     */
    public static class IndicatorBorderWrapper extends CompoundBorder {

        public IndicatorBorderWrapper(IndicatorBorder indicator, Border original) {
            super(original, indicator);
        }
    }
}
