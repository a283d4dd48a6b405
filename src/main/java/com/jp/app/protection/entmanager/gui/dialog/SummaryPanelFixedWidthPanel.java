/*
 * JPanel for the summary panel whose preferred size keeps the height its layout computes but fixes
 * the width.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class SummaryPanelFixedWidthPanel extends JPanel {
    private final SummaryPanel outer;

    SummaryPanelFixedWidthPanel(SummaryPanel panel, LayoutManager layout) {
        super(layout);
        this.outer = panel;
    }

    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        // For example, a layout asking for 520 by 180 reports 400 by 180.
        result.width = 400;
        return result;
    }
}
