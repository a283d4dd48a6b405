package dev.gui;

import dev.gui.actions.ActionSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;

public class FlatButton extends JButton implements MouseListener {
	protected int fFixedWidth = -1;
	protected int fFixedHeight = 26;

	protected ActionSupport fActionSupport = new ActionSupport(this);

	public static final int DEFAULT_WIDTH = 26;
	public static final int DEFAULT_HEIGHT = 26;

	public static final int STYLE_FILL = 1;
	public static final int STYLE_BORDER = 2;

	public static final int STYLE_SHADED = 3;

	public int getStyle() {
		return fStyle;
	}

	public void setStyle(int style) {
		if (fStyle != style) {
			fStyle = style;
			repaint();
		}
	}

	public int getRadius() {
		return fRadius;
	}

	public void setRadius(int radius) {
		if (fRadius != radius) {
			fRadius = radius;
			repaint();
		}
	}

	public int getStrip() {
		return fStrip;
	}

	public void setStrip(int strip) {
		if (fStrip != strip) {
			fStrip = strip;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;
		Object oldAntiAlias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object oldRenderingType = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		// draw round rect depending on fill style and mouse over state
		int style = getStyle();
		Rectangle rect;
		rect = getBounds();
		rect.x = 0;
		rect.y = 0;
		rect.height--;
		rect.width--;
		int diameter = fRadius * 2;
		adjustForStrip(rect);
		if (getModel().isPressed() && getModel().isArmed()) {
			if (style == STYLE_FILL) {
				g2.setPaint(ButtonPaints.createPaint(ButtonPaints.pressedPaint, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(), diameter, diameter);
			}
			if (style == STYLE_BORDER) {
				ButtonPaints.paintBorderStyle(g2, ButtonPaints.pressedPaint, rect, fRadius);
			}
			if (style == STYLE_SHADED) {
				ButtonPaints.paintShadedStyle(g2, ButtonPaints.pressedPaint, rect, fRadius);
			}
		} else if (getModel().isRollover()) {
			if (style == STYLE_FILL) {
				g2.setPaint(ButtonPaints.createPaint(ButtonPaints.rolloverPaint, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(), diameter, diameter);
			}
			if (style == STYLE_BORDER) {
				ButtonPaints.paintBorderStyle(g2, ButtonPaints.rolloverPaint, rect, fRadius);
			}
			if (style == STYLE_SHADED) {
				ButtonPaints.paintShadedStyle(g2, ButtonPaints.rolloverPaint, rect, fRadius);
			}
		} else if (getModel().isSelected()) {
			if (style == STYLE_FILL) {
				g2.setPaint(ButtonPaints.createPaint(ButtonPaints.selectedPaint, getSize()));
				g.fillRoundRect(0, 0, getWidth(), getHeight(), diameter, diameter);
			}
			if (style == STYLE_BORDER) {
				ButtonPaints.paintBorderStyle(g2, ButtonPaints.selectedPaint, rect, fRadius);
			}
			if (style == STYLE_SHADED) {
				ButtonPaints.paintShadedStyle(g2, ButtonPaints.selectedPaint, rect, fRadius);
			}
		} else if (style == STYLE_BORDER) {
			ButtonPaints.paintBorderStyle(g2, ButtonPaints.deriveColor(getBackground(), 0.95), rect, fRadius);
		} else if (style == STYLE_SHADED) {
			ButtonPaints.paintShadedStyle(g2, ButtonPaints.deriveColor(getBackground(), 0.99), rect, fRadius);
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAlias);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingType);

		super.paintComponent(g);
	}

	/**
	 * Widens the drawing rectangle so that the rounded corners on stripped
	 * sides fall outside the button.
	 * 
	 * @param rect the rectangle to adjust
	 */
	protected void adjustForStrip(Rectangle rect) {
		switch (getStrip()) {
		case STRIP_NONE:
			break;
		case STRIP_RIGHT:
			rect.width += fRadius;
			break;
		case STRIP_BOTH:
			rect.x -= fRadius;
			rect.width += fRadius * 2;
			break;
		case STRIP_LEFT:
			rect.x -= fRadius;
			rect.width += fRadius;
		}
	}

	/**
	 * This implementation does nothing; it is intended for subclasses to
	 * override button hovered state.
	 * 
	 * @param hovered
	 */
	public void setHovered(boolean hovered) {
	}

	/**
	 * Style fields
	 */
	protected int fStyle = STYLE_FILL;
	protected int fRadius = 3;

	public static final int STRIP_NONE = 1;
	public static final int STRIP_RIGHT = 2;
	public static final int STRIP_BOTH = 3;
	public static final int STRIP_LEFT = 4;
	protected int fStrip = STRIP_NONE;

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (fFixedHeight > -1) {
			size.height = fFixedHeight;
		}
		if (fFixedWidth > -1) {
			size.width = fFixedWidth;
			return size;
		}
		size.width = Math.max(size.width, size.height);
		return size;
	}

	@Override
	public Dimension getMinimumSize() {
		return (isRetainMinimumSize()) ? super.getMinimumSize() : getPreferredSize();
	}

	@Override
	public void updateUI() {
		super.updateUI();
		configureButton();
		setBorder(flatBorder);
	}

	@Override
	public void setBorder(Border border) {
		super.setBorder(flatBorder);
	}

	@Override
	public void setAction(Action a) {
		fActionSupport.updateAction(a, getAction());
		super.setAction(a);
	}

	@Override
	public void setText(String text) {
		if (getAction() == null || getAction().getValue(JXStringKey) != null) {
			super.setText(text);
		}
	}

	@Override
	public void setMnemonic(int key) {
		if (getAction() == null || getAction().getValue(JXStringKey) != null) {
			super.setMnemonic(key);
		}
	}

	protected void configureButton() {
		setContentAreaFilled(false);
		setDefaultCapable(false);
		setFocusPainted(false);
		setRequestFocusEnabled(false);
		setFocusable(false);
		setRolloverEnabled(true);
	}

	/**
	 * Must set to false to allow size to shrink to fixedwidth and height after
	 * initially layed out.
	 */
	protected boolean fRetainMinimumSize = true;

	public boolean isRetainMinimumSize() {
		return fRetainMinimumSize;
	}

	public void setRetainMinimumSize(boolean retainMinimumSize) {
		this.fRetainMinimumSize = retainMinimumSize;
	}

	protected static Border flatBorder;

	@Override
	public void removeNotify() {
		super.removeNotify();
		mouseExited(null);
		getModel().setRollover(false);
	}

	public void mouseClicked(MouseEvent e) {
		setHovered(false);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		setHovered(true);
	}

	public void mouseExited(MouseEvent e) {
		setHovered(false);
	}

	static {
		char[] chars = "Y\u0001k;NO\u0011p".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 42;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 76;
				break;
			default:
				key = 26;
				break;
			}
			chars[index] ^= key;
		}
		JXStringKey = new String(chars).intern();
		flatBorder = new FlatButtonBorder(ButtonPaints.shadowColor, ButtonPaints.darkShadowColor,
				ButtonPaints.highlightColor, ButtonPaints.lightHighlightColor);
	}

	public static class FlatButtonBorder extends BasicBorders.ButtonBorder {

		public FlatButtonBorder(Color shadow, Color darkshadow, Color highlight, Color lightHighlight) {
			super(shadow, darkshadow, highlight, lightHighlight);
		}

		protected static Color translucentShadow = new Color(0, 0, 0, 24);
		protected static Color translucentHighlight = new Color(255, 255, 255, 96);

		@Override
		public Insets getBorderInsets(Component c, Insets newInsets) {
			newInsets.top = 2;
			newInsets.right = 2;
			newInsets.bottom = 2;
			newInsets.left = 2;
			newInsets.top = 2;
			return newInsets;
		}

		/**
		 * Paints a Flat, Bordered, Rounded ButtonModel.
		 * 
		 * @see javax.swing.plaf.basic.BasicBorders.ButtonBorder
		 *      ButtonBorder.paintBorder
		 */
		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			Object oldAntiAlias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			Object oldRenderingType = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			FlatButton button = ((FlatButton) c);
			ButtonModel model = button.getModel();
			Rectangle r = new Rectangle(0, 0, width, height);
			button.adjustForStrip(r);
			int radius = button.getRadius();
			int diameter = radius * 2;
			int strip = button.getStrip();

			Color m_shadow = shadow;
			// use the dark shadow when the parent background equals the shadow color
			Component parent = button.getParent();
			if (parent != null) {
				if (parent.getBackground().equals(shadow)) {
					m_shadow = darkShadow;
				}
			}

			// check style
			int style = ((FlatButton) c).getStyle();
			if (style == STYLE_BORDER || style == STYLE_SHADED) {
				if (style == STYLE_BORDER) {
					g.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.88));
					g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);

					g.setColor(translucentHighlight);
					if (strip == STRIP_NONE) {
						g.drawLine(1, radius, 1, height - 1 - radius);
						g.drawLine(width - 2, radius, width - 2, height - 1 - radius);
					} else if (strip == STRIP_RIGHT) {
						g.drawLine(1, radius, 1, height - 1 - radius);
						g.drawLine(width - 1, 1, width - 1, height - 2);
					} else if (strip == STRIP_BOTH) {
						g.drawLine(width - 1, 1, width - 1, height - 2);
					} else if (strip == STRIP_LEFT) {
						g.drawLine(width - 2, radius, width - 2, height - 1 - radius);
					}

				}
				if (style == STYLE_SHADED) {
					g2.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.87));
					g2.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);

					Shape oldClip = g2.getClip();
					g2.clipRect(r.x, r.y + r.height / 2, r.width, r.height / 2);
					g2.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.82));
					g2.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);
					g2.setClip(oldClip);
					if ((model.isRollover() && !(model.isPressed() && !model.isArmed())) || model.isSelected()) {
						// no extra shading while hovered or selected
					} else {
						// paint subtle bottom shading
						if (strip == STRIP_NONE) {
							g.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.87));
							g.drawLine(radius, height - 2, width - 1 - radius, height - 2);
						} else if (strip == STRIP_RIGHT) {
							g.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.87));
							g.drawLine(radius, height - 2, width - 1, height - 2);
						} else if (strip == STRIP_BOTH) {
							g.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.87));
							g.drawLine(0, height - 2, width - 1, height - 2);
						} else if (strip == STRIP_LEFT) {
							g.setColor(ButtonPaints.deriveColor(c.getBackground(), 0.87));
							g.drawLine(0, height - 2, width - 1 - radius, height - 2);
						}

					}
					// right shading
					if (strip != STRIP_NONE && strip != STRIP_LEFT) {
						g.setColor(translucentShadow);
						g.drawLine(width - 1, 1, width - 1, height - 2);
					}
				}
			} else if (model.isRollover() && !(model.isPressed() && !model.isArmed())) {
				Color oldColor = g.getColor();
				g.translate(x, y);

				// rollover then
				if ((model.isPressed() && model.isArmed()) || model.isSelected()) {
					g.setColor(m_shadow);
					g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);
				} else {
					g.setColor(lightHighlight);
					g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);
				}

				// Done with delta
				g.translate(-x, -y);
				g.setColor(oldColor);
			} else if (model.isSelected()) {
				g.setColor(ButtonPaints.selectedBorderColor);
				g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, diameter, diameter);
			}

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAlias);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingType);

		}

	}

	static final long serialVersionUID = 6434874530072582869L;

	private static final String JXStringKey;

	public int getFixedHeight() {
		return fFixedHeight;
	}

	public void setFixedHeight(int fixedHeight) {
		this.fFixedHeight = fixedHeight;
	}

	public int getFixedWidth() {
		return fFixedWidth;
	}

	public void setFixedWidth(int fixedWidth) {
		this.fFixedWidth = fixedWidth;
	}

	public FlatButton(Icon icon) {
		super(icon);
		addMouseListener(this);
		updateUI();
	}

	public FlatButton() {
		this(null);
	}

}
