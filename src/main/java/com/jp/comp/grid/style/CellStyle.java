/*
 * Carries per-cell rendering overrides for a grid: colors, font, alignments, icon, text, tooltip
 * and border, each a plain property. Unset object properties stay null, and both alignments start
 * at -1, a value outside the SwingConstants alignment constants, so an unset alignment can be told
 * apart from a chosen one. When the static countInstances switch is on, each construction raises
 * the shared BasicAction counter.
 */
package com.jp.comp.grid.style;

import dev.gui.actions.BasicAction;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CellStyle implements SwingConstants {

	public static boolean countInstances;

	{
		// The instance initializer runs for every constructor, including those of subclasses, so
		// counting covers every CellStyle made while the switch is on.
		if (countInstances)
			BasicAction.fCounter++;
	}

	protected Color foreground;
	protected Color background;
	protected Font font;
	protected int horizontalAlignment = -1;
	protected int verticalAlignment = -1;
	protected Icon icon;
	protected String text;
	protected String tooltip;
	protected Border border;

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public Border getBorder() {
		return border;
	}

	public void setBorder(Border border) {
		this.border = border;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

}
