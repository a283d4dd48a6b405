package dev.gui;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.plaf.FontUIResource;

/**
 *	FontAdjuster is a helper class to adjust a font's size and style.
 */
public class FontAdjuster {
	protected JComponent component;

	public FontAdjuster(JComponent component) {
		this.component = component;
	}

	public Font deriveFont(Font font) {
		if (fontStyle != UNSET ||
			fontSizeOverride != 0.0f ||
			sizeDelta != 0)
		{
			Font retval;
			int newStyle;
			float newSize;

			newStyle = (fontStyle != UNSET ? fontStyle : font.getStyle());
			newSize  = font.getSize();
			if (sizeDelta != 0) {
				newSize += sizeDelta;
			}
			else if (fontSizeOverride != 0.0f) {
				newSize = fontSizeOverride;
			}
			retval = new FontUIResource(font.deriveFont(newStyle, newSize));
			return retval;
		}

		return font;
	}

	/** Retrieves the font style for the component.  Defaults to UNSET */
	public int getStyle() {
		return fontStyle;
	}

	/**
	 * Defines the font style for the component.  The font's own
	 * style is used if UNSET.
	 * Font styles are defined in java.awt.Font:
	 * <ul>
	 * <li>Font.PLAIN
	 * <li>Font.BOLD
	 * <li>Font.ITALIC
	 * <li>Font.BOLD + Font.ITALIC
	 * </ul>
	 */
	public void setStyle(int style) {
		if (fontStyle != style) {
			fontStyle = style;
			component.updateUI();
		}
	}

	/** Retrieves the font size delta for the component.  Defaults to 0 */
	public int getSizeDelta() {
		return sizeDelta;
	}

	/**
	 * Defines a delta to be added to the default font's size.
	 * For example, if the font size was 12, setting the size to -2
	 * would draw the font at 10 points.
	 */
	public void setSizeDelta(int value) {
		if (sizeDelta != value) {
			sizeDelta = value;
			component.updateUI();
		}
	}

	/** Retrieves the absolute font size for the component. */
	public float getFontSize() {
		return fontSizeOverride;
	}

	/**
	 * Defines an absolute font size for the component.  To use
	 * the font's own size, set the override to 0.0f.
	 * To maintain the font's size, but increase or decrease its size,
	 * use <code>setSizeDelta</code>.
	 */
	public void setFontSize(float size) {
		if (fontSizeOverride != size) {
			fontSizeOverride = size;
			component.updateUI();
		}
	}

	protected float fontSizeOverride = 0.0f;
	protected int fontStyle          = UNSET;
	protected int sizeDelta			 = 0;

	/** constant to track the unset font style */
	public static final int UNSET  = -1;
}
