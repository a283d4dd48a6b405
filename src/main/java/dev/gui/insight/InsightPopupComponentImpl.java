/*
 * Gives InsightPopupContent a do-nothing base: getIndex and getScrollOffset read and write plain
 * int fields, and the owner popup is stored for getOwnerPopup. Every key, focus and lifecycle
 * callback is empty, for subclasses to override.
 */
package dev.gui.insight;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class InsightPopupComponentImpl extends JComponent implements
	InsightPopupContent {
	
	public int getIndex() {
		return (fVerticalPlacement);
	}

	public void setIndex(int i) {
		fVerticalPlacement = i;
	}

	public int getScrollOffset() {
		return (fHorizontalPlacement);
	}

	public void setScrollOffset(int i) {
		fHorizontalPlacement = i;
	}

	/**
	 * The argument is ignored, so getHotSpot returns fAnchorPoint, which stays null unless a
	 * subclass sets it.
	 */
	public void setHotSpot(Point p) {}

	public Point getHotSpot() {
		return (fAnchorPoint);
	}

	public void handleKeyPress(KeyEvent ke) {}

	public void handleKeyRelease(KeyEvent ke) {}

	public void onShow() {}

	public void onHide() {}
	public void dispose() {}
	public void childPopupClosed() {}

	public void focusGained(FocusEvent fe) {}

	public void focusLost(FocusEvent fe) {}

	public InsightPopup getOwnerPopup() {
		return (fInsightPopup);
	}

	public void setOwnerPopup(InsightPopup ip) {
		fInsightPopup = ip;
	}

	/**
	 * getIndex returns 2 and getScrollOffset returns 3 until they are set.
	 */
	protected int fVerticalPlacement = 2;
	protected int fHorizontalPlacement = 3;
	protected Point fAnchorPoint;
	protected InsightPopup fInsightPopup;
	static final long serialVersionUID = 8957967827554782595L;
}
