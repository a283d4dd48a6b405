/*
 * Event from a panel component carrying a grid column reference and whether that column is
 * selected, read back through the two getters.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import java.awt.Component;

public class PanelEvent extends java.util.EventObject
{
  protected JGrid.ColumnRef column = null;
  protected boolean selected = false;

  public PanelEvent(Component source, JGrid.ColumnRef column, boolean selected)
  {
    super(source);

    this.column = column;
    this.selected = selected;
  }

  public JGrid.ColumnRef getColumn()
  {
    return column;
  }

  public boolean getSelected()
  {
    return selected;
  }
}
