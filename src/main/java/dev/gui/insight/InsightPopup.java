/*
 * Declares what a popup hosting an InsightPopupContent pane must offer: pane access, popup menu
 * listeners, visibility, closing and cancelling, size and location, owner window, placement and
 * focus.
 */
package dev.gui.insight;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.event.PopupMenuListener;

public interface InsightPopup {
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int MODE_THREE = 3;

   /**
    * The pane keeps a reference back to its popup through InsightPopupContent.setOwnerPopup.
    */
   public InsightPopupContent getPane();
   public void setPane(InsightPopupContent pane);
   public void addPopupMenuListener(PopupMenuListener popupMenuListener);
   public void removePopupMenuListener(PopupMenuListener popupMenuListener);
   public void dispose();
   public void close();
   public void cancel();
   public boolean isVisible();
   public void setVisible(boolean visible);
   public void show();
   public Dimension getSize();
   public void setSize(Dimension size);
   public Point getLocationOnScreen();
   public void setLocation2(Point point);
   public Rectangle getBounds2();
   public void validate();
   public Window getOwner();
   public int getPlacement();
   public void requestFocus();
   public boolean isFocusable();
   public void setFocusable(boolean focusable);
}
