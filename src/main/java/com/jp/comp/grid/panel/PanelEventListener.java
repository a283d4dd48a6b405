/*
 * Callback interface receiving PanelEvent notifications about a column's selection state.
 */
package com.jp.comp.grid.panel;

public interface PanelEventListener extends java.util.EventListener
{
  public void onPanelEvent(PanelEvent e);
}
