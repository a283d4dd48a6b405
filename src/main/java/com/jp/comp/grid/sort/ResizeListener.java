/*
 * Relayouts and repaints the sorting header whenever the component this listener is registered on
 * is resized.
 */
package com.jp.comp.grid.sort;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter
{

  private final SortingGridHeader header;
  
  ResizeListener(SortingGridHeader header) {
    this.header = header;
  }
  
  public void componentResized(ComponentEvent e)
  {
    this.header.resizeAndRepaint();
  }

}
