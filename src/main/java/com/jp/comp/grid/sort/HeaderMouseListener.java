/*
 * Passes mouse presses and releases on the header to SortingGridHeader, which highlights columns
 * and cycles their sort mode.
 */
package com.jp.comp.grid.sort;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter
{

  private final SortingGridHeader header;
  
  HeaderMouseListener(SortingGridHeader header) {
    this.header = header;
  }
  
  public void mousePressed(MouseEvent e)
  {
    this.header.pressHeader(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    // A popup-trigger release skips releaseHeader and only clears the highlights and repaints.
    if (!e.isPopupTrigger())
    {
      this.header.releaseHeader(e);
      if(!SortHeaderRenderer.traceEnabled) return;
    }
    this.header.resetSortStates();
    this.header.repaint();
  }

}
