/*
 * Declares the content shown inside an InsightPopup: a selected index, scroll offset, hot spot,
 * owning popup, key handling passed in from outside, show, hide and dispose, and a notice when a
 * child popup closes. It also receives focus events.
 */
package dev.gui.insight;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

public interface InsightPopupContent extends FocusListener {
   public static final int ROW_ONE   = 1;
   public static final int ROW_TWO   = 2;
   public static final int ROW_THREE = 3;
   public static final int ROW_FOUR  = 4;

   public void setIndex(int index);
   public int getIndex();
   public void setScrollOffset(int index);
   public int getScrollOffset();
   public Point getHotSpot();
   public void setHotSpot(Point hotSpot);
   public InsightPopup getOwnerPopup();
   public void setOwnerPopup(InsightPopup popup);
   public void handleKeyPress(KeyEvent e);
   public void handleKeyRelease(KeyEvent e);
   public Dimension getSize();
   public void show();
   public void hide();
   public void dispose();
   public void childPopupClosed();
}
