package dev.kit.appshell.comp;

import javax.swing.JToolTip;

/**
 * Tool tip helpers.
 */
public class ToolTips {

    /**
     * Makes the tool tips of toolbar buttons.
     */
    public interface ToolTipFactory {
        public JToolTip createToolTip();
    }
}
