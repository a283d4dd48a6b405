/*
 * Grid for the license action list that hands cell colours and tooltips to its owning panel and
 * shows non-numeric values in columns 31 to 33 as placeholder text. On an applied view change in
 * the master grid, it starts a reload thread. It then records whether a filter is applied, so the
 * next view change can compare against that state.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

class LicenseActionListPanelGrid extends JGrid {
  static final long serialVersionUID = -5459618666669533534L;

  public Color getCellBackground(Object obj, boolean flag, boolean flag1, int j, int k)
  {
    return panel.getCellBackground(this, obj, flag, flag1, j, k);
  }

  public Color getCellForeground(Object obj, boolean flag, boolean flag1, int j, int k)
  {
    return panel.getCellForeground(this, obj, flag, flag1, j, k);
  }

  protected void viewChanged(GridView gridView, Hashtable hashtable, GridItem aitem[], boolean flag)
  {
    if(panel.fMasterGrid && flag) // the grid passes true when a view was applied: reload, then restore its state
      new LicenseActionListPanelReloadThread(this, hashtable, aitem, gridView).start();
    panel.fOldApplyFilter = isFilterApplied() ? Boolean.TRUE : Boolean.FALSE;
  }

  // Non-numeric values in columns 31 to 33 are shown as placeholder text.
  public Object formatValue(Object obj, GridItem griditem, int j, boolean flag, boolean flag1)
  {
    // A null cell is not a Number, so it also becomes the placeholder; for example, column 32
    // holding "abc" shows placeholderText, while Integer 5 stays 5.
    boolean flag2 = obj instanceof Number;
    switch(griditem.getColumn())
    {
    case 33: // '!'
      obj = flag2 ? obj : placeholderText;
      // When controlFlag is nonzero, case 33 falls through into 32 and 31, which repeat the same
      // replacement, so the shown value is the same either way.
      if(AbstractGridViewPane.controlFlag == 0) break;

    case 32: // ' '
      obj = flag2 ? obj : placeholderText;
      if(AbstractGridViewPane.controlFlag == 0) break;

    case 31: // '\037'
      obj = flag2 ? obj : placeholderText;
      break;
    }
    return super.formatValue(obj, griditem, j, flag, flag1);
  }

  public String getToolTipText(MouseEvent mouseevent)
  {
    return panel.getGridToolTipText(mouseevent);
  }

  final LicenseActionListPanel panel;

  private static final String placeholderText;

  // Decodes the obfuscated string literal.
  static 
  {
    char[] chars = "YZ\u0016z'e@\u001fw".toCharArray();
    for(int index = 0; index < chars.length; index++)
    {
      int key;
      switch(index % 5)
      {
      case 0:
        key = 12;
        break;

      case 1:
        key = 52;
        break;

      case 2:
        key = 122;
        break;

      case 3:
        key = 19;
        break;

      default:
        key = 74;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }

    placeholderText = (new String(chars)).intern();
  }

  LicenseActionListPanelGrid(LicenseActionListPanel licenseActionListPanel)
  {
    super();
    panel = licenseActionListPanel;
  }
}
