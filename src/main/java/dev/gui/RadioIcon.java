/*
 * Paints a small circle with a thick diagonal tail toward the lower right, plus an optional small
 * downward triangle to its right. The button model colors the icon only when it is checked;
 * otherwise the border color is used. Rendering hints are switched to antialiased quality while
 * drawing and restored afterwards.
 */
package dev.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * Icon drawing a circle with a short diagonal line from its center,
 * optionally followed by a small arrow.  Colors follow the state
 * of the button model when checked.
 */
public class RadioIcon
	implements Icon
{
	// instance values
	protected int     size = 12;
	protected Color   borderColor = Color.GRAY,
					  rolloverColor = new Color(128, 128, 200),
					  pressedColor = new Color(64, 64, 225),
					  fillColor = Color.WHITE;
	protected ButtonModel model;
	protected boolean hasArrow = false, checked = false;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean value) {
		checked = value;
	}

	public boolean hasArrow() {
		return hasArrow;
	}

	public void setArrow(boolean value) {
		hasArrow = value;
	}

	public ButtonModel getModel() {
		return model;
	}

	public void setModel(ButtonModel model) {
		this.model = model;
	}

	public Color getPressedColor() {
		return pressedColor;
	}

	public Color getRolloverColor() {
		return rolloverColor;
	}

	public void setRolloverColor(Color c) {
		rolloverColor = c;
	}

	public void setPressedColor(Color c) {
		pressedColor = c;
	}

	public RadioIcon(ButtonModel model) {
		super();
		this.model = model;
	}

	public RadioIcon() {
		super();
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color c) {
		borderColor = c;
	}

	/**
	 * Paints the icon with antialiasing, using STROKE for the lines.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D)g;
		Object textAntialiasHint =
			g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		Object renderingHint =
			g2.getRenderingHint(RenderingHints.KEY_RENDERING);
		Object antialiasHint =
			g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		// Example with size 12: realSize is 9, the circle is 8 pixels wide at (x, y), and the tail
		// runs from (x+5, y+5) to (x+10, y+10).
		int realSize = size-3;
		Color color;
		// Armed or pressed wins over rollover, and a null model or an unchecked icon always uses
		// borderColor.
		if (model == null || !isChecked())
			color = getBorderColor();
		else if (model.isArmed() || model.isPressed())
			color = getPressedColor();
		else if (model.isRollover())
			color = getRolloverColor();
		else
			color = getBorderColor();
		g2.setColor(color);

		g2.setStroke(STROKE);
		g2.drawLine(x + realSize/2+1, y+realSize/2+1, x+size-1-1, y+size-1-1);

		// The fill is drawn after the tail, so the part of the tail inside the circle is covered
		// and the tail shows only outside it.
		g2.setColor(getFillColor());
		g2.fillOval(x, y, realSize-1, realSize-1);

		g2.setColor(color);
		g2.drawOval(x, y, realSize-1, realSize-1);

		// With size 12 the triangle spans x+10 to x+17 at y+4 and points down to (x+13, y+8). It
		// is filled in the outline color.
		if (hasArrow()) {
			int xs = 4, ys = 4;
			y += getIconHeight()/2-2;
			x += getIconWidth();
			g2.fill(new Polygon(
				new int[] { x, x-xs-3, x-xs },
				new int[] { y, y, y+ys },
				3));
		}
		// Restoring the saved hints leaves the caller's Graphics as it was for later painting.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, renderingHint);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
	}

	/**
	 * Shared 2-pixel stroke for the tail and the circle outline.
	 */
	public static final Stroke STROKE = new BasicStroke(2f);

	/**
	 * Five extra pixels make room for the arrow, whose tip reaches x+17 with the default size.
	 */
	public int getIconWidth() {
		return size+(hasArrow() ? 5 : 0);
	}

	public int getIconHeight() {
		return size;
	}
}
