/*
 * Works like FixedWidthPanel but keeps a PanelDialogAlt owner: its preferred width stays at 350
 * pixels and its height comes from the layout.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FixedWidthPanelAlt extends JPanel
{

  private final PanelDialogAlt dialog;

  FixedWidthPanelAlt(PanelDialogAlt owner,
                                  LayoutManager layout)
  {
    super(layout);
    this.dialog = owner;
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    // The height from super is kept as is; only the width is replaced, whatever the children
    // request.
    d.width = 350;

    return d;
  }
}
