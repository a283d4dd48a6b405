package dev.gui;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * An extended version of JLabel that passes its font through a FontAdjuster.
 *
 */
public class JLabelEx extends JLabel {

	public JLabelEx(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public JLabelEx(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public JLabelEx(String text) {
		super(text);
	}

	public JLabelEx(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public JLabelEx(Icon image) {
		super(image);
	}

	public JLabelEx() {
		super();
	}

	protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
	static final long serialVersionUID = 3700047616518244884L;

	/* @see javax.swing.JComponent#setFont(java.awt.Font) */
	public void setFont(Font font) {
		super.setFont(fComponentFontSupport != null ? fComponentFontSupport.deriveFont(font) : font);
	}

	/**
	 * @return Returns the minFontSize.
	 */
	public int getMinFontSize() {
		return fComponentFontSupport.getStyle();
	}
	/**
	 * @param minFontSize The minFontSize to set.
	 */
	public void setMinFontSize(int minFontSize) {
		fComponentFontSupport.setStyle(minFontSize);
	}
	/**
	 * @return Returns the maxFontSize.
	 */
	public int getMaxFontSize() {
		return fComponentFontSupport.getSizeDelta();
	}
	/**
	 * @param maxFontSize The maxFontSize to set.
	 */
	public void setMaxFontSize(int maxFontSize) {
		fComponentFontSupport.setSizeDelta(maxFontSize);
	}

	/**
	 * @return Returns the fontScale.
	 */
	public float getFontScale() {
		return fComponentFontSupport.getFontSize();
	}

	/**
	 * @param fontScale The fontScale to set.
	 */
	public void setFontScale(float fontScale) {
		fComponentFontSupport.setFontSize(fontScale);
	}
}
