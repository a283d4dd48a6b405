/*
 * Makes a JButton take its minimum and preferred sizes from the panel's sizeButton, so it matches
 * the other buttons.
 */
package com.jp.comp.grid.panel;

import javax.swing.JButton;

/**
 * Button sized like the panel's reference button.
 */
class GridPanelMoveDownButton extends JButton {
    private final GridPanel panel;

    GridPanelMoveDownButton(GridPanel panel) {
        this.panel = panel;
    }

    /**
     * Sizes are fetched from sizeButton on each call and never stored, so they follow any later
     * change to it.
     */
    @Override
    public java.awt.Dimension getMinimumSize() {
        return panel.sizeButton.getMinimumSize();
    }

    @Override
    public java.awt.Dimension getPreferredSize() {
        return panel.sizeButton.getPreferredSize();
    }
}
