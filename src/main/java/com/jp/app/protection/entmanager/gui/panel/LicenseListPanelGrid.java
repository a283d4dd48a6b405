package com.jp.app.protection.entmanager.gui.panel;

import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

class LicenseListPanelGrid extends JGrid {
  static final long serialVersionUID = -7157317843609909570L;

  public Color getCellBackground(Object obj, boolean flag, boolean flag1, int j, int k)
  {
    return panel.getCellBackground(this, obj, flag, flag1, j, k);
  }

  public Color getCellForeground(Object obj, boolean flag, boolean flag1, int j, int k)
  {
    return panel.getCellForeground(this, obj, flag, flag1, j, k);
  }

  // Non-numeric values in columns 31 to 33 are shown as placeholder text.
  public Object formatValue(Object obj, GridItem griditem, int j, boolean flag, boolean flag1)
  {
    boolean flag2 = obj instanceof Number;
    switch(griditem.getColumn())
    {
    case 33: // '!'
      obj = flag2 ? obj : placeholderText;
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

  protected void viewChanged(GridView gridView, Hashtable hashtable, GridItem aitem[], boolean flag)
  {
    panel.restoreGridView(gridView, hashtable, aitem, flag, panel.fOldApplyFilter != null && panel.fOldApplyFilter.booleanValue() != isFilterApplied());
    panel.fOldApplyFilter = isFilterApplied() ? Boolean.TRUE : Boolean.FALSE;
  }

  public String getToolTipText(MouseEvent mouseevent)
  {
    return panel.getGridToolTipText(mouseevent);
  }

  private final LicenseListPanel panel;
  
  private static final String placeholderText;
  
  // Decodes the obfuscated string literal.
  static 
  {
    char[] chars = "</\u0012hn\u00005\u001be".toCharArray();
    for(int index = 0; index < chars.length; index++)
    {
      int key;
      switch(index % 5)
      {
      case 0:
        key = 105;
        break;

      case 1:
        key = 65;
        break;

      case 2:
        key = 126;
        break;

      case 3:
        key = 1;
        break;

      default:
        key = 3;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }

    placeholderText = (new String(chars)).intern();
  }

  LicenseListPanelGrid(LicenseListPanel licenseActionListPanel)
  {
    super();
    panel = licenseActionListPanel;
  }
}
