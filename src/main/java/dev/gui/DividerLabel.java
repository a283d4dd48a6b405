package dev.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicLabelUI;

// A label whose text is followed or underlined by a divider line,
//  drawn in one of several styles.
public class DividerLabel extends JLabel {

	static final long serialVersionUID = 8608607670562129132L;
	
	protected Color fDividerColor;
	
	public DividerLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initialize();
	}

	public DividerLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		initialize();
	}

	public DividerLabel(String text) {
		super(text);
		initialize();
	}

	public DividerLabel(Icon icon, int horizontalAlignment) {
		super(icon, horizontalAlignment);
		initialize();
	}

	public DividerLabel(Icon icon) {
		super(icon);
		initialize();
	}

	public DividerLabel() {
		super();
		initialize();
	}
	
	private void initialize() {
		setFontStyle(Font.BOLD);
		setForeground(new UIColor(colorKey, -0.3f));
	}
	
	protected int fFontStyle     = FONT_STYLE_DEFAULT;
	protected int fFontIncrement = 0;

	private static final String colorKey = decode("\u0000^\u000b\u001390u\u0010\r81EQ\u000b5 [\u001a<38X\r");

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 3 ? 127 : (i % 5 == 2 ? 127 : (i % 5 != 1 ? (i % 5 == 0 ? 84 : 92) : 55))));
		}
		return new String(chars).intern();
	}
	
	static class DividerUI extends BasicLabelUI {

		public static final int DEFAULT_GAP = 2;
		
		private static final String stringKey = decode("jn\")vfm");

		private static Insets 	 insets     = new Insets (0, 0, 0, 0);
		private static Rectangle viewRect   = new Rectangle();
	    private static Rectangle iconRect   = new Rectangle();
	    private static Rectangle textRect   = new Rectangle();
	    
	    static final Color darkColor 	= new UIColor(stringKey, -0.9f);
		static final Color lightColor 	= new UIColor(stringKey,  0.9f);
		static final Color brightColor 	= new UIColor(stringKey,  1.0f);	

		// XOR-decodes an embedded string with a repeating five-value key
		private static String decode(String encoded) {
			char[] chars = encoded.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (i % 5 == 3 ? 93 : (i % 5 == 2 ? 76 : (i % 5 != 1 ? (i % 5 == 0 ? 9 : 4) : 1))));
			}
			return new String(chars).intern();
		}

		public void paint(Graphics g, JComponent c) {
			DividerLabel label = (DividerLabel)c;
			int style = label.getStyle();
			if (style == STYLE_BOTTOM_SHADED || style == STYLE_BOTTOM_DOUBLE || 
					style == STYLE_BOTTOM_DOUBLE || style == STYLE_GRADIENT) {
				g.translate(0, -DEFAULT_GAP);
			}
		    super.paint(g, c);
		    
		    String text = label.getText();
		    boolean isEnabled = label.isEnabled();
		    Icon  icon  = (isEnabled) ? label.getIcon() : label.getDisabledIcon();
		    FontMetrics fm = g.getFontMetrics();

		    // layout the text and icon
		    insets = c.getInsets(insets);
		    viewRect.x = insets.left;
		    viewRect.y = insets.top;
		    viewRect.width = c.getWidth() - (insets.left + insets.right);
		    viewRect.height = c.getHeight() - (insets.top + insets.bottom);
		    iconRect.height = iconRect.width = iconRect.y = iconRect.x = 0;
		    textRect.height = textRect.width = textRect.y = textRect.x = 0;
		    super.layoutCL(label, fm, text, icon, viewRect, iconRect, textRect);

		    // compute space before and after text for the divider
		    int gap = ((text == null) || ("".equals(text))) ? 0 : 4;
		    int x0 = textRect.x + textRect.width + gap;
		    int x1 = viewRect.x + viewRect.width;
		    if (c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
		        x0 = insets.left;
		        x1 = textRect.x - gap;
		    }
		    int y  = viewRect.height / 2;

		    // DRAW the DIVIDER
		    if (label.getStyle() == STYLE_CENTER_SHADED) {
		    	g.setColor(darkColor);
		        g.drawLine(x0, y, x1, y);
		        g.setColor(lightColor);
		        g.drawLine(x0, y + 1, x1, y + 1);
		    }
		    // with single color
		    if (label.getStyle() == STYLE_CENTER_LINE) {
		    	g.setColor((label.getDividerColor() == null) ? darkColor : label.getDividerColor());
		        g.drawLine(x0, y, x1, y);
		    }
		    if (label.getStyle() == STYLE_BOTTOM_LINE) {
		    	g.setColor((label.getDividerColor() == null) ? darkColor : label.getDividerColor());
			        y = viewRect.y + viewRect.height - 1;
		        g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
		    }
		    if (label.getStyle() == STYLE_BOTTOM_DOUBLE) {
		    	g.setColor(darkColor);
		        y = viewRect.y + viewRect.height - 1;
		        g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
		        y++;
		        g.setColor(lightColor);
		        g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
		    }
		    if (label.getStyle() == STYLE_GRADIENT) {
		    	g.setColor(darkColor);
		        y = viewRect.y + viewRect.height - 1;
		        g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
		        y++;
		        g.setColor(lightColor);
		        g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
		        // Draw soft-edge gradient line.
				Graphics2D g2d = (Graphics2D)g;
				g2d.setPaint(new GradientPaint(viewRect.x, y-1, brightColor, 
						viewRect.x + (viewRect.width/2), y-1, new Color(255, 255, 255, 0), true)); 
				g2d.fillRect(viewRect.x, y-1, viewRect.width, 2);
		    }
		    
		}
	};
	
	// OVERRIDDEN for special font handling
	public void setFont(Font f) {
		if (f != null && (fFontStyle != FONT_STYLE_DEFAULT || fFontIncrement != 0)) {
			super.setFont(new FontUIResource(f.deriveFont((fFontStyle != FONT_STYLE_DEFAULT) ? fFontStyle : f.getStyle(), f.getSize() + fFontIncrement)));
		} else {
			super.setFont(f);
		}
	}
	public Color getDividerColor() {
		return fDividerColor;
	}

	public void setDividerColor(Color dividerColor) {
		fDividerColor = dividerColor;
		// reflect changes
		repaint();
	}
	
	private static DividerUI ui = new DividerUI();
	public void updateUI() {
		setUI(ui);
	}

	public int getFontStyle() {
		return fFontStyle;
	}

	public void setFontStyle(int fontStyle) {
		if (fFontStyle == fontStyle) return;
		fFontStyle = fontStyle;
		updateUI();
	}
	
	public int getFontIncrement() {
		return fFontIncrement;
	}

	public void setFontIncrement(int fontIncrement) {
		if (fFontIncrement == fontIncrement) return;
		fFontIncrement = fontIncrement;
		updateUI();
	}
	
	// Font constants
	public final static int FONT_STYLE_DEFAULT = -1;
	
	// Styles
	public static final int STYLE_CENTER_SHADED 	= 0;
	public static final int STYLE_CENTER_LINE   	= 1;
	public static final int STYLE_BOTTOM_LINE   	= 2;
	
	public static final int STYLE_CENTER_DOUBLE		= 0;
	public static final int STYLE_CENTER_DIVIDER	= 1;
	
	public final static int STYLE_BOTTOM_SHADED 	= 2;
	public final static int STYLE_BOTTOM_DOUBLE_SHADED = 2;
	public final static int STYLE_BOTTOM_DOUBLE 	= 3;
	public final static int STYLE_GRADIENT 			= 4;
	protected int fStyle = STYLE_CENTER_SHADED;

	// OVERRIDDEN to ensure a miminum size
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (size.height == 0) {
			size.height = 4;
		}
		// extra space for the lines drawn at the bottom
		if (fStyle == STYLE_BOTTOM_SHADED
				|| fStyle == STYLE_BOTTOM_DOUBLE
				|| fStyle == STYLE_BOTTOM_DOUBLE
				|| fStyle == STYLE_GRADIENT) {
			size.height += 4;
		}
		return size;
	}

	// OVERRIDDEN to ensure a miminum size
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		if (size.height == 0) {
			size.height = 4;
		}
		return size;
	}
	
	public int getStyle() {
		return fStyle;
	}

	public void setStyle(int style) {
		if (fStyle == style) return;
		fStyle = style;
		revalidate();
		repaint();
	}
	

}
