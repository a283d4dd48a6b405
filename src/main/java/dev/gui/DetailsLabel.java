/*
 * A label that can be placed directly inside a scroll pane. Its constructors only forward to
 * JLabelEx, and its Scrollable methods keep it at the viewport's width while letting it grow
 * taller, so it scrolls vertically only.
 */
package dev.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.Scrollable;

public class DetailsLabel extends JLabelEx implements Scrollable{

	static final long serialVersionUID = 6493869013209481902L;

	public DetailsLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public DetailsLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public DetailsLabel(String text) {
		super(text);
	}

	public DetailsLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public DetailsLabel(Icon image) {
		super(image);
	}

	public DetailsLabel() {
		super();
	}

	/** 0 puts the text at the top left, as in a details pane; otherwise it is centred */
	public void setAlignment(int alignment) {
		setVerticalAlignment(alignment == 0 ? TOP : CENTER);
		setHorizontalAlignment(alignment == 0 ? LEADING : CENTER);
	}

	// Implementation of Scrollable
	public boolean getScrollableTracksViewportHeight() {
		// Returning false lets a label taller than the viewport keep its full height, so the
		// scroll pane scrolls it vertically.
		return false;
	}
	public boolean getScrollableTracksViewportWidth() {
		// Width always follows the viewport, so no horizontal scrollbar is needed.
		return true;
	}
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	/**
	 * Fixed pixel steps whatever the orientation or direction: 32 for a page, and 8 per unit step
	 * below.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 32;
	}
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 8;
	}
}
