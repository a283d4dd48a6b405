/*
 * Extends a combo box with prompt text shown over its editor, an indicator border, overlay
 * painters, a wrapping list cell renderer and size overrides. setEditor moves the focus listener
 * and the prompt painter from the old editor to the new one. updateUI runs whenever the look and
 * feel installs a fresh border and renderer, so it records the new border and re-wraps both the
 * border and the renderer. Every size override uses -1 to mean "keep the superclass value".
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * A combo box with prompt text in the editor, an indicator border, overlay
 * painters, a delegating list cell renderer and configurable sizes.
 *
 */
public class JComboBoxEx extends JComboBox implements FocusListener, TextHolder, PainterContainer {

	public JComboBoxEx(ComboBoxModel aModel) {
		super(aModel);
	}

	public JComboBoxEx(Object[] items) {
		super(items);
	}

	public JComboBoxEx(Vector items) {
		super(items);
	}

	public JComboBoxEx() {
		super();
	}

	/* @see javax.swing.JComboBox#setEditor(javax.swing.ComboBoxEditor) */
	public void setEditor(ComboBoxEditor editor) {
		// The prompt is read before it is cleared on the old editor, so it can be applied again to
		// the new editor after the swap.
		String promptText = getPromptText();
		// Guarded because the combo box may not have an editor yet.
		if(getEditor() != null) {
			getEditor().getEditorComponent().removeFocusListener(this);
			setPromptText((String)null);
		}
		super.setEditor(editor);
		if(getEditor() != null) {
			// The listener goes on the editor component, so focusGained fires when the editable
			// text gets focus.
			getEditor().getEditorComponent().addFocusListener(this);
			if(promptText != null)
				setPromptText(promptText);
		}
	}

	/**
	 * @return Returns the selectAllOnFocusGain.
	 */
	public boolean isSelectAllOnFocusGain() {
		return fSelectAllOnFocusGain;
	}
	/**
	 * @param selectAllOnFocusGain The selectAllOnFocusGain to set.
	 */
	public void setSelectAllOnFocusGain(boolean selectAllOnFocusGain) {
		fSelectAllOnFocusGain = selectAllOnFocusGain;
	}

	protected boolean fSelectAllOnFocusGain = true;
	/* @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent) */
	public void focusGained(FocusEvent e) {
		if(isSelectAllOnFocusGain())
			getEditor().selectAll();
	}

	/* @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent) */
	public void focusLost(FocusEvent e) {
	}

	/* @see javax.swing.JComboBox#updateUI() */
	public void updateUI() {
		super.updateUI();
		// Only a border that is not already the wrapper is stored as the original, so a later
		// updateBorder never wraps the wrapper inside itself.
		if(!(getBorder() instanceof IndicatorBorder.IndicatorBorderWrapper))
			fOriginalBorder = getBorder();
		updateBorder();

		// super.updateUI installed a new renderer, so the delegating renderer is pointed at it and
		// installed again in its place.
		if(fDelegateRenderer != null) {
			fDelegateRenderer.setDelegate(getRenderer());
			setRenderer(fDelegateRenderer);
		}
	}

	protected IndicatorBorder fIndicatorBorder;
	protected Border fOriginalBorder;

	private void updateBorder() {
		// getIndicatorText goes through getIndicatorBorder, which creates fIndicatorBorder on
		// demand, so the field is set by the time the wrapper is built on the next line.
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

	/* @see dev.gui.TextHolder#setIndicatorText(java.lang.String) */
	public void setIndicatorText(String text) {
		// This is a reference comparison: passing the same String instance does nothing, while an
		// equal but distinct string still resets the text and rebuilds the border.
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

	/* @see javax.swing.JComponent#getMinimumSize() */
	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		// For example, after setMinimumWidth(120) with the height left at -1, the result has width
		// 120 and the UI's own height.
		if(fMinimumWidth != -1)
			d.width = fMinimumWidth;
		if(fMinimumHeight != -1)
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

	protected int fMinimumHeight = -1;
	protected int fMinimumWidth = -1;

	/* @see javax.swing.JComponent#getPreferredSize() */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if(fPreferredWidth != -1)
			d.width = fPreferredWidth;
		if(fPreferredHeight != -1)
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

	protected int fPreferredHeight = -1;
	protected int fPreferredWidth = -1;

	/**
	 * JComboBox treats -1 from a key selection manager as "no matching row", so installing this
	 * manager stops typed keys from changing the selection.
	 */
	public static class NullKeySelectionManager implements KeySelectionManager {
		public int selectionForKey(char aKey, ComboBoxModel aModel) { return -1; }
	}

	protected OverlayPainter fComponentPainterSupport;

	/**
	 * @return Returns the componentPainterSupport.
	 */
	protected OverlayPainter getComponentPainterSupport() {
		// Created lazily; paintComponent reads the field directly, so painting alone never creates
		// one.
		if(fComponentPainterSupport == null)
			fComponentPainterSupport = new OverlayPainter(this);
		return fComponentPainterSupport;
	}

	/* @see dev.gui.PainterContainer#addPainter(dev.gui.Painter) */
	public void addPainter(Painter painter) {
		getComponentPainterSupport().addPainter(painter);
	}

	/* @see dev.gui.PainterContainer#removePainter(dev.gui.Painter) */
	public void removePainter(Painter painter) {
		getComponentPainterSupport().removePainter(painter);
	}

	/* @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	protected void paintComponent(Graphics g) {
		// Overlays are drawn after the UI has painted the combo box, so they appear on top of it.
		super.paintComponent(g);
		if(fComponentPainterSupport != null)
			fComponentPainterSupport.paint(g);
	}

	protected JTextFieldEx.PromptPainter fPromptTextComponentPainter;
	protected String fPromptText;

	/**
	 * @return Returns the promptText.
	 */
	public String getPromptText() {
		return fPromptText;
	}

	/**
	 * @param promptText The promptText to set.
	 */
	public void setPromptText(String promptText) {
		// A non-blank prompt creates a painter on the first call, bound to the editor's component,
		// which must be a JTextComponent. Later calls only change its label, and they refresh its
		// visibility only while the combo box is showing. A blank prompt removes the painter.
		if(!StringUtil.isBlank(promptText)) {
			this.fPromptText = promptText;
			if(fPromptTextComponentPainter == null) {
				fPromptTextComponentPainter = new JTextFieldEx.PromptPainter((JTextComponent)getEditor().getEditorComponent(), promptText, false, 2);
				addPainter(fPromptTextComponentPainter);
			}
			else {
				fPromptTextComponentPainter.setLabel(promptText);
				if(isShowing())
					fPromptTextComponentPainter.updatePromptVisibility();
			}
		}
		else if(fPromptTextComponentPainter != null) {
			removePainter(fPromptTextComponentPainter);
			fPromptTextComponentPainter = null;
		}
	}

	protected FontAdjuster fComponentFontSupport = new FontAdjuster(this);
	protected DelegatingListCellRenderer fDelegateRenderer;
	static final long serialVersionUID = 4305524779745031339L;

	/* @see javax.swing.JComponent#setFont(java.awt.Font) */
	public void setFont(Font font) {
		// setFont can run inside the superclass constructor before this field is assigned, so a
		// null adjuster means the font is used as it is.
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

	/**
	 * @return Returns the delegateRenderer.
	 */
	public DelegatingListCellRenderer getDelegateRenderer() {
		return fDelegateRenderer;
	}
	/**
	 * @param delegateRenderer The delegateRenderer to set.
	 */
	public void setDelegateRenderer(DelegatingListCellRenderer delegateRenderer) {
		// Setting the same renderer again does nothing. A new renderer must be non-null, because
		// it is wrapped around the current renderer and then installed in its place.
		if(fDelegateRenderer != delegateRenderer) {
			fDelegateRenderer = delegateRenderer;
			fDelegateRenderer.setDelegate(getRenderer());
			setRenderer(fDelegateRenderer);
		}
	}
}
