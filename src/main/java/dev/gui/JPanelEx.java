package dev.gui;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A JPanel that can draw additional painters over its content.
 *
 */
public class JPanelEx extends JPanel {

	public JPanelEx() {
		super();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public JPanelEx(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param layout
	 */
	public JPanelEx(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param isDoubleBuffered
	 */
	public JPanelEx(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}


    protected OverlayPainter fComponentPainterSupport;

	/**
	 * @return Returns the componentPainterSupport.
	 */
	protected OverlayPainter getComponentPainterSupport() {
		if(fComponentPainterSupport == null)
			fComponentPainterSupport = new OverlayPainter(this);
		return fComponentPainterSupport;
	}

	/* @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(fComponentPainterSupport != null)
			fComponentPainterSupport.paint(g);
	}


	/* Adds a painter drawn over the panel's content. */
	public void addComponentPainter(Painter painter) {
		getComponentPainterSupport().addPainter(painter);
	}

	/* Removes a painter previously added to the panel. */
	public void removeComponentPainter(Painter painter) {
		getComponentPainterSupport().removePainter(painter);
	}

	static final long serialVersionUID = 4142954338912831631L;
}
