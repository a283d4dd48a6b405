package dev.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * A JCheckBox with configurable preferred and minimum sizes, font adjustment
 * and a non-selectable mode in which it is still painted as enabled.
 *
 */
public class JCheckBoxEx extends JCheckBox {
	public JCheckBoxEx() {
		super();
		initModel();
	}

	/**
	 * @param icon
	 */
	public JCheckBoxEx(Icon icon) {
		super(icon);
		initModel();
	}

	/**
	 * @param icon
	 * @param selected
	 */
	public JCheckBoxEx(Icon icon, boolean selected) {
		super(icon, selected);
		initModel();
	}

	/**
	 * @param text
	 */
	public JCheckBoxEx(String text) {
		super(text);
		initModel();
	}

	/**
	 * @param action
	 */
	public JCheckBoxEx(Action action) {
		super(action);
		initModel();
	}

	/**
	 * @param text
	 * @param selected
	 */
	public JCheckBoxEx(String text, boolean selected) {
		super(text, selected);
		initModel();
	}

	/**
	 * @param text
	 * @param icon
	 */
	public JCheckBoxEx(String text, Icon icon) {
		super(text, icon);
		initModel();
	}

	/**
	 * @param text
	 * @param icon
	 * @param selected
	 */
	public JCheckBoxEx(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		initModel();
	}

	/**
	 * Installs a {@code JToggleButton.ToggleButtonModel} whose enabled state
	 * follows the {@code isEnabled()} method of this check box.
	 */
	protected void initModel() {
		setModel(
			new JToggleButton.ToggleButtonModel() {
				public boolean isEnabled() {
					return JCheckBoxEx.this != null ? JCheckBoxEx.this.isEnabled() : super.isEnabled();
				}
			}
		);
	}

	/* @see javax.swing.JCheckBox#updateUI() */
	public void updateUI() {
		boolean opaque = isOpaque();
		super.updateUI();
		setOpaque(opaque);
	}

	protected int fPreferredHeight = -1;

	protected int fPreferredWidth = -1;

	/* @see javax.swing.JComponent#getPreferredSize() */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		Insets i = getInsets();
		d.height = getFontMetrics(getFont()).getHeight() + i.top + i.bottom;
		if (fPreferredWidth != -1)
			d.width = fPreferredWidth;
		if (fPreferredHeight != -1)
			d.height = fPreferredHeight;
		return d;
	}
	/**
	 * @return Returns the preferredHeight.
	 */
	public int getPreferredHeight() {
		return fPreferredHeight;
	}
	/**
	 * @param preferredHeight The preferredHeight to set.
	 */
	public void setPreferredHeight(int preferredHeight) {
		fPreferredHeight = preferredHeight;
	}
	/**
	 * @return Returns the preferredWidth.
	 */
	public int getPreferredWidth() {
		return fPreferredWidth;
	}
	/**
	 * @param preferredWidth The preferredWidth to set.
	 */
	public void setPreferredWidth(int preferredWidth) {
		fPreferredWidth = preferredWidth;
	}

	/* @see javax.swing.JComponent#getMinimumSize() */
	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		Insets i = getInsets();
		d.height = getFontMetrics(getFont()).getHeight() + i.top + i.bottom;
		if (fMinimumWidth != -1)
			d.width = fMinimumWidth;
		if (fMinimumHeight != -1)
			d.height = fMinimumHeight;
		return d;
	}

	/**
	 * @return Returns the minimumHeight.
	 */
	public int getMinimumHeight() {
		return fMinimumHeight;
	}
	/**
	 * @param minimumHeight The minimumHeight to set.
	 */
	public void setMinimumHeight(int minimumHeight) {
		fMinimumHeight = minimumHeight;
	}
	/**
	 * @return Returns the minimumWidth.
	 */
	public int getMinimumWidth() {
		return fMinimumWidth;
	}
	/**
	 * @param minimumWidth The minimumWidth to set.
	 */
	public void setMinimumWidth(int minimumWidth) {
		fMinimumWidth = minimumWidth;
	}
	/* @see javax.swing.JComponent#isEnabled() */
	public boolean isEnabled() {

		if(!fSelectable && fPainted && fEnabled)
			return true;
		else if(!fSelectable)
			return false;
		else
			return super.isEnabled();
	}

	/* @see javax.swing.JComponent#setEnabled(boolean) */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		fEnabled = enabled;
	}

	/* @see javax.swing.JComponent#paint(java.awt.Graphics) */
	public void paint(Graphics g) {
		if(!fSelectable && fEnabled) {
			fPainted = true;
			super.paint(g);
			fPainted = false;
		}
		else
			super.paint(g);
	}

	/**
	 * @return Returns the selectable.
	 */
	public boolean isSelectable() {
		return fSelectable;
	}
	/**
	 * @param selectable The selectable to set.
	 */
	public void setSelectable(boolean selectable) {
		fSelectable = selectable;
	}

	protected boolean fSelectable = true;
	protected boolean fPainted = true;
	protected boolean fEnabled = true;

	protected int fMinimumHeight = -1;
	protected int fMinimumWidth = -1;

	protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
	static final long serialVersionUID = 824286662988029111L;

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
