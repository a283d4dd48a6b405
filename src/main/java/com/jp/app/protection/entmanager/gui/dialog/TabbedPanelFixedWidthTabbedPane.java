/*
 * Tabbed pane for the tabbed panel that reports its usual preferred height but a width fixed at
 * 450 pixels.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

class TabbedPanelFixedWidthTabbedPane extends JTabbedPane {
    private final TabbedPanel outer;

    /**
     * The implicit no-argument JTabbedPane constructor places the tabs at the top.
     */
    TabbedPanelFixedWidthTabbedPane(TabbedPanel panel) {
          this.outer = panel;
    }

    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        result.width = 450;
        return result;
    }
}
