package dev.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.Timer;

public class Throbber extends JComponent implements ActionListener {
	// The number of the 'tick marks'.
	protected int fTicksNumber = 15;
	// an array of tick 'tick marks'
	protected Area[] fTickAreas;
	// Current 'tick marks' colors
	protected Color[] fTickColors;
	// Offset for the current color
	protected int fTickColorOffset = 0;
	// Default style - shows bars.
	public static final int STYLE_BARS = 1;
	// Alternative style - shows dots.
	public static final int STYLE_DOTS = 2;
	// default style.
	protected int fStyle = STYLE_BARS;
	// The scale factor: to scale a rotating component.
	protected double fScale = 1.0;
	// default timer rate.
	protected javax.swing.Timer fTimer = new javax.swing.Timer(100, this);
	// The bounds of the ticks in component coordinates, used to limit repainting.
	protected Rectangle fRelativeTicksBounds;
	// The bounds of the ticks relative to the center, before scaling.
	protected Rectangle fTicksBounds;

	public Throbber() {
		super();
		rebuild();
	}
	/**
	 * Get the throbber style.
	 * @return throbber style.
	 */
	public int getStyle() {
		return fStyle;
	}

	/**
	 * Set the throbber style.
	 * @param style - throbber style.
	 */
	public void setStyle(int style) {
		if (fStyle != style) {
			fStyle = style;
			rebuild();
		}
	}

	/**
	 * Get the number of the Ticks used by the Throbber.
	 * @return number of ticks used by the Throbber..
	 */
	public int getTicksNumber() {
		return fTicksNumber;
	}

	/**
	 * Set the number of the Ticks used by the Throbber.
	 * @param number a number of ticks used by the Throbber..
	 */
	public void setTicksNumber(int number) {
		if (number < 5) {
			throw new IllegalArgumentException(strings[0] + number);
		}
		if (fTicksNumber != number) {
			fTicksNumber = number;
			rebuild();
			repaint();
		}
	}

	/**
	 * Get the scale factor: to scale a rotating component
	 * @return the scale value of the Throbber rotation.
	 */
	public double getScale() {
		return fScale;
	}

	/**
	 * Set the scale factor: to scale a rotating component
	 * @param scale a value of the Throbber rotation to set.
	 */
	public void setScale(double scale) {
		if (scale <= 0.0) {
			throw new IllegalArgumentException(strings[1] + scale);
		}
		if (fScale != scale) {
			fScale = scale;
			updateTransform();
			repaint();
		}
	}

	protected double getEffectiveScale() {
		return isFillBounds() ? fFillBoundsScale : fScale;
	}

	protected double fFillBoundsScale = 1.0;
	protected boolean fFillBounds = false;

	public boolean isFillBounds() {
		return fFillBounds;
	}

	public void setFillBounds(boolean fillBounds) {
		if (fFillBounds != fillBounds) {
			fFillBounds = fillBounds;
			updateFillBoundsScale();
			updateTransform();
			repaint();
		}
	}

	private void updateFillBoundsScale() {
		if (fTicksBounds != null) {
			int w, h;
			Insets insets = getInsets();
			w = getWidth() - insets.left - insets.right;
			h = getHeight() - insets.top - insets.bottom;
			int padding = 1;
			fFillBoundsScale = Math.min((w - 2 * padding) / (double)fTicksBounds.width ,(h - 2 * padding) / (double)fTicksBounds.height);
		}
	}

	/**
	 * Get the radius of the Throbber.
	 * @return Throbber radius.
	 */
	public int getRadius() {
		return fRadius;
	}

	/**
	 * Set the radius of the Throbber.
	 * @param radius of the Throbber..
	 */
	public void setRadius(int radius) {
		if (fRadius != radius) {
			fRadius = radius;
			rebuild();
			repaint();
		}
	}

	public boolean isOpaque() {
		return false;
	}

	protected void rebuild() {
		fTickColorOffset = 0;
		computeTickAreas();
		computeTickColors();
		computeTicksBounds();
		updateFillBoundsScale();
		updateTransform();
	}

	protected void computeTicksBounds() {
		fTicksBounds = new Rectangle();
		for (int index = 0; index < fTickAreas.length; ++index) {
			fTicksBounds = fTicksBounds.union(fTickAreas[index].getBounds());
		}
	}

	/**
	 * Computes color scheme of the Throbber.
	 */
	protected void computeTickColors() {
		fTickColors = new Color[fTicksNumber];
		// foreground params.
		Color cc = getForeground();
		if (cc == null) {
			cc = Color.BLACK;
		}
		float r1 = cc.getRed();
		float g1 = cc.getGreen();
		float b1 = cc.getBlue();
		float a1 = cc.getAlpha();
		// background params.
		cc = getBackground();
		if (cc == null) {
			cc = Color.LIGHT_GRAY;
		}
		float r2 = cc.getRed();
		float g2 = cc.getGreen();
		float b2 = cc.getBlue();
		float a2 = cc.getAlpha();
		// compute relative colors
		double r = ((double) r1 - r2) / fTicksNumber;
		double g = ((double) g1 - g2) / fTicksNumber;
		double b = ((double) b1 - b2) / fTicksNumber;
		double a = ((double) a1 - a2) / fTicksNumber;
		for (int index = 0; index < fTickAreas.length; ++index) {
			int r0 = (int) Math.round(r2 + (fTicksNumber - index) * r);
			int g0 = (int) Math.round(g2 + (fTicksNumber - index) * g);
			int b0 = (int) Math.round(b2 + (fTicksNumber - index) * b);
			int a0 = (int) Math.round(a2 + (fTicksNumber - index) * a);
			fTickColors[index] = new Color(r0, g0, b0, a0);
		}
	}

	public void setBackground(Color bg) {
		super.setBackground(bg);
		computeTickColors();
	}

	public void setForeground(Color fg) {
		super.setForeground(fg);
		computeTickColors();
	}

	protected void computeTickAreas() {
		fTickAreas = new Area[fTicksNumber];
		// compute increment (angle step)
		double angleInc = 2.0 * Math.PI / fTicksNumber;
		for (int index = 0; index < fTicksNumber; ++index) {
			Area tickArea = null;
			switch (fStyle) {
				case STYLE_DOTS:
					tickArea = createDotTick();
					break;
				case STYLE_BARS:
					tickArea = createBarTick();
					break;
				default:
					tickArea = createBarTick();
			}
			AffineTransform at = new AffineTransform();
			at.concatenate(AffineTransform.getTranslateInstance(fRadius, - TICK_HEIGHT / 2));
			tickArea.transform(at);
			// Apply rotation
			tickArea.transform(AffineTransform.getRotateInstance(- index * angleInc, 0, 0));
			fTickAreas[index] = tickArea;
		}
	}

	protected int fRadius = 48;

	protected static final int TICK_WIDTH = 32;
	protected static final int TICK_HEIGHT = 16;
	static final long serialVersionUID = -6466010429352789479L;

	private static final String[] strings;
	static {
		String[] decodedStrings = new String[2];
		String value = decodeString("p\rMWx\u0004\n[QiA\u0016\u000eQ~W\u0010\u000e^n\u0004\u0005Z\u001cgA\u0005]H+\u0011^\u000e".toCharArray());
		decodedStrings[0] = value;
		value = decodeString("w\u0007OPn\u0004\u0009[O\u007f\u0004\u0006K\u001c{K\u0017GHbR\u0001\u0014\u001c".toCharArray());
		decodedStrings[1] = value;
		strings = decodedStrings;
	}

	// Decodes a string constant XOR-ed with a repeating five-value key.
	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 36;
					break;
				case 1:
					chars[i] ^= 100;
					break;
				case 2:
					chars[i] ^= 46;
					break;
				case 3:
					chars[i] ^= 60;
					break;
				default:
					chars[i] ^= 11;
					break;
			}
		}
		return new String(chars).intern();
	}

	protected Area createBarTick() {
		Area tickArea = new Area(new Rectangle2D.Double(TICK_HEIGHT / 2, 0, TICK_WIDTH, TICK_HEIGHT));
		Area arc = new Area(new Ellipse2D.Double(0, 0, TICK_HEIGHT, TICK_HEIGHT));
		tickArea.add(arc);
		arc = new Area(new Ellipse2D.Double(TICK_WIDTH, 0, TICK_HEIGHT, TICK_HEIGHT));
		tickArea.add(arc);
		return tickArea;
	}

	protected Area createDotTick() {
		Area tickArea = new Area(new Ellipse2D.Double(0, 0, TICK_HEIGHT, TICK_HEIGHT));
		return tickArea;
	}

	public void actionPerformed(ActionEvent e) {
		if (fTickColorOffset == fTicksNumber - 1) {
			fTickColorOffset = 0;
		} else {
			fTickColorOffset++;
		}
		if (fRelativeTicksBounds != null) {
			repaint(fRelativeTicksBounds);
		} else {
			repaint();
		}
	}

	public void start() {
		fTimer.start();
	}

	public boolean isRunning() {
		return fTimer.isRunning();
	}

	public void setRunning(boolean running) {
		if (running) {
			fTimer.start();
		} else {
			fTimer.stop();
		}
	}

	public void stop() {
		fTimer.stop();
	}

	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (!aFlag) {
			if (isRunning()) {
				stop();
			}
		}
	}

	public void removeNotify() {
		if (isRunning()) {
			stop();
		}
		super.removeNotify();
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		updateFillBoundsScale();
		updateTransform();
	}

	protected AffineTransform fTransform;

	protected void updateTransform() {
		fTransform = new AffineTransform();
		fTransform.translate(getWidth() / 2.0, getHeight() / 2.0);
		double effScale = getEffectiveScale();
		fTransform.scale(effScale, effScale);

		if (fTicksBounds != null) {
			Area area = new Area(fTicksBounds);
			area.transform(fTransform);
			fRelativeTicksBounds = area.getBounds();
		}
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.transform(fTransform);

		if (isRunning()) {
			int colorIndex = fTickColorOffset;
			for (int index = 0; index < fTickAreas.length; ++index) {
				if (colorIndex >= fTickColors.length) {
					colorIndex = 0;
				}
				g2d.setColor(fTickColors[colorIndex]);
				g2d.fill(fTickAreas[index]);
				colorIndex++;
			}
		} else {
			g2d.setColor(fTickColors[fTickColors.length / 2]);
			for (int index = 0; index < fTickAreas.length; ++index) {
				g2d.fill(fTickAreas[index]);
			}
		}
	}
}
