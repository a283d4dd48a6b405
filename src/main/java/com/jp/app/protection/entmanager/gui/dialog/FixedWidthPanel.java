/*
 * Reports a preferred width fixed at 350 pixels while keeping the height its layout manager
 * computes.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FixedWidthPanel extends JPanel
{

  private final PanelDialog dialog;

  FixedWidthPanel(PanelDialog d,
                               LayoutManager layout)
  {
    super(layout);
    this.dialog = d;
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    // Set after the layout's calculation, so wider children cannot raise the preferred width.
    d.width = 350;

    return d;
  }
}
