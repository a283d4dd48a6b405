/*
 * Bean table model whose setValueAt stores nothing; an edit to column 19 only makes the owning
 * panel run updateActive, and edits to any other column are ignored.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

class LicenseActionListPanelTableModel extends BeanTableModel {
  static final long serialVersionUID = 1810879359308391249L;

  LicenseActionListPanelTableModel(LicenseActionListPanel licenseActionListPanel, TableColumnEx[] columns, Class class1) {
    super(columns, class1);
    this.panel = licenseActionListPanel;
  }

  public void setValueAt(Object obj, int j, int k)
  {
    if(k == 19)
      panel.updateActive();
  }

  private final LicenseActionListPanel panel;
}
