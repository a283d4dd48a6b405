package dev.gui;

import java.awt.Point;
import java.util.EventListener;

/**
 * Listener for context menu, select and deselect events of a TypeAheadPopup.
 */
public interface GroupEventListener extends EventListener {
   public void onContextMenu(TypeAheadPopup caller, Point p);
   public void onSelect(TypeAheadPopup caller);
   public void onDeselect(TypeAheadPopup caller);
}
