package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.gui.icons.IconResources;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPasswordField;
import javax.swing.border.Border;

/**
 * Custom interpretation of a JPasswordField that adds some specialized behavior
 * such as automatically selecting the text on focus gain and better support for
 * highlighting bogus input values
 *
 */
public class JPasswordFieldEx extends JPasswordField implements FocusListener, TextHolder {
	public JPasswordFieldEx() {
		super();
		addFocusListener(this);
		setDocument(new LimitedDocument());
	}

	/**
	 * Clears the text and replaces the document so that the typed characters
	 * are not kept in the old one.
	 */
	public void clear() {
		setText(null);
		setDocument(new LimitedDocument());
	}

	public int getMaxLength() {
		return getDocument() instanceof LimitedDocument ?
			((LimitedDocument)getDocument()).getMaxLength() : -1;
	}

	public void setMaxLength(int max) {
		if(getDocument() instanceof LimitedDocument)
			((LimitedDocument)getDocument()).setMaxLength(max);
	}

	/* @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent) */
	public void focusGained(FocusEvent e) {
		selectAll();
	}

	/* @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent) */
	public void focusLost(FocusEvent e) {
	}

	/* @see javax.swing.JComponent#getPreferredSize() */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if(fPreferredWidth != -1)
			d.width = fPreferredWidth;
		else if(fFixedWidth && fMinimumWidth != -1)
			d.width = fMinimumWidth;
		if(fPreferredHeight != -1)
			d.height = fPreferredHeight;
		return d;
	}

	protected int fMaximumWidth = -1;

	protected boolean fFixedWidth;

	/* @see javax.swing.JComponent#getMaximumSize() */
	public Dimension getMaximumSize() {
		Dimension d = super.getMaximumSize();
		if (fMaximumWidth != -1)
			d.width = fMaximumWidth;
		return d;
	}

	public void setMaximumWidth(int maximumWidth) {
		fMaximumWidth = maximumWidth;
	}

	/** A field of fixed width keeps its minimum width when no preferred width is set. */
	public void setFixedWidth(boolean fixedWidth) {
		fFixedWidth = fixedWidth;
	}

	/** Whether the typed characters are hidden (the default) or shown. */
	public void setMaskingEnabled(boolean enabled) {
		setEchoChar(enabled ? '*' : (char) 0);
	}

	protected int fPreferredHeight = -1;

	protected int fPreferredWidth = -1;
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

	protected int fMinimumHeight = -1;

	protected int fMinimumWidth = -1;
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

	protected boolean fReturnEmptyValue = true;
	/* @see javax.swing.JPasswordField#getPassword() */
	public char[] getPassword() {
		char[] pwd = super.getPassword();

		// support enabling null for empty text values
		return pwd.length == 0 ? (fReturnEmptyValue ? pwd : null) : pwd;
	}

	/**
	 * Utility method to return a clear text version of the password. Includes
	 * convenient disposal of clear text in memory
	 * @return Returns a String containing the clear text version of the password
	 */
	public String getPasswordText() {
		char[] pchars = getPassword();
		String ptext = pchars == null ? null : String.valueOf(pchars);
		// Clean up clear-text array
		for (int i = 0; i < (pchars != null ? pchars.length : 0); i++)
			pchars[i] = 0;
		return ptext;
	}

	/**
	 * @return Returns the returnEmptyValue.
	 */
	public boolean isReturnEmptyValue() {
		return fReturnEmptyValue;
	}
	/**
	 * @param returnEmptyValue The returnEmptyValue to set.
	 */
	public void setReturnEmptyValue(boolean returnEmptyValue) {
		fReturnEmptyValue = returnEmptyValue;
	}

	/* @see javax.swing.JPasswordField#updateUI() */
	public void updateUI() {
		super.updateUI();
		if(!(getBorder() instanceof IndicatorBorder.IndicatorBorderWrapper))
			fOriginalBorder = getBorder();
		updateBorder();
	}

	protected IndicatorBorder fIndicatorBorder;

	private void updateBorder() {
		if(!StringUtil.isBlank(getIndicatorText())) {
			setBorder(new IndicatorBorder.IndicatorBorderWrapper(fIndicatorBorder, fOriginalBorder));
		}
		else
			setBorder(fOriginalBorder);
	}

	/* @see dev.gui.TextHolder#getIndicatorText() */
	public String getIndicatorText() {
		return getIndicatorBorder().getText();
	}

	protected Border fOriginalBorder;

	/* @see dev.gui.TextHolder#setIndicatorText(java.lang.String) */
	public void setIndicatorText(String text) {
		if(text != getIndicatorText()) {
			getIndicatorBorder().setText(text);
			updateBorder();
		}
	}

	/**
	 * @return Returns the indicatorBorder.
	 */
	protected IndicatorBorder getIndicatorBorder() {
		if(fIndicatorBorder == null)
			fIndicatorBorder = new IndicatorBorder(null);
		return fIndicatorBorder;
	}

	protected Painter fComponentPainter;
	public Painter getComponentPainter() {
		return fComponentPainter;
	}
	public void setComponentPainter(Painter componentPainter) {
		if(fComponentPainter != componentPainter) {
			fComponentPainter = componentPainter;
			repaint();
		}
	}

	/* @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(fComponentPainter != null) {
			fComponentPainter.paint(g, this);
		}
	}

	public String getToolTipText(MouseEvent event) {
		String tip = null;
		if(fComponentPainter instanceof TooltipProvider)
			tip = ((TooltipProvider)fComponentPainter).getTooltip(event);

		// check if additional tooltip text exists
		tip = tip != null ? tip : super.getToolTipText(event);

		// don't show blank tips
		return StringUtil.isBlank(tip) ? null : tip;
	}

	protected boolean fCapsLockOn = false;
	protected boolean fTrackCapsLock = false;
	protected IconRenderer fCapsLockComponentPainter;
	protected DelayedInvoker fCapsLockDelayedInvoker;

	public boolean queryCapsLockState() {
		boolean query = false;
		try {
			query = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (Exception e) {
		}
		return query;
	}

	/**
	 * @return Returns the capsLockOn.
	 */
	protected boolean isCapsLockOn() {
		return fCapsLockOn;
	}

	/**
	 * @param capsLockOn The capsLockOn to set.
	 */
	protected void setCapsLockOn(boolean capsLockOn) {
		if(fCapsLockOn != capsLockOn) {
			fCapsLockOn = capsLockOn;
			if(fCapsLockOn) {
				if(getComponentPainter() instanceof PaintHost)
					((PaintHost)getComponentPainter()).addPainter(fCapsLockComponentPainter);
				else
					setComponentPainter(fCapsLockComponentPainter);
			}
			else {
				if(getComponentPainter() instanceof PaintHost)
					((PaintHost)getComponentPainter()).removePainter(fCapsLockComponentPainter);
				else
					setComponentPainter(null);
			}
		}
	}

	/**
	 * @return Returns the trackCapsLock.
	 */
	public boolean isTrackCapsLock() {
		return fTrackCapsLock;
	}
	/* @see java.awt.Component#removeNotify() */
	public void removeNotify() {
		if(fCapsLockDelayedInvoker != null) {
			fCapsLockDelayedInvoker.stop();
			fCapsLockDelayedInvoker = null;
		}
		super.removeNotify();
	}
	/**
	 * @param trackCapsLock The trackCapsLock to set.
	 */
	public void setTrackCapsLock(boolean trackCapsLock) {
		if(fTrackCapsLock != trackCapsLock) {
			fTrackCapsLock = trackCapsLock;
			if(fTrackCapsLock) {
				fCapsLockComponentPainter = new IconRenderer(IconResources.CAPS_LOCK_ICON, 24);
				fCapsLockComponentPainter.setText(capsLockText);

				setCapsLockOn(queryCapsLockState());

				fCapsLockDelayedInvoker = new DelayedInvoker(250, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setCapsLockOn(queryCapsLockState());
					}
				});

				fCapsLockDelayedInvoker.setCoalesce(true);
				fCapsLockDelayedInvoker.setRepeats(true);
				fCapsLockDelayedInvoker.start();
			}
			else {
				// the invoker is already gone if the field was removed from its parent
				if(fCapsLockDelayedInvoker != null) {
					fCapsLockDelayedInvoker.stop();
					fCapsLockDelayedInvoker = null;
				}

				setCapsLockOn(false);

				fCapsLockComponentPainter = null;
			}
		}
	}

	protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
	static final long serialVersionUID = 4393647676590111405L;
	private static final String capsLockText;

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



	static {
		char[]v = "\u001a(U:=\u0015&F\"=0:\u0005&s".toCharArray();
		for (int i = 0, imax = v.length; i < imax; ++i)
		{
			v[i] ^= (i % 5) == 2 ? (char)37 : (i % 5) == 1 ? (char)73 : (i % 5) == 0 ? (char)89 : (i % 5) == 3 ? (char)73 : (char)29;
		}
		capsLockText = new String(v).intern();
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
