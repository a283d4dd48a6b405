package dev.gui.actions;

import javax.swing.AbstractAction;

/**
 * Base of the toolkit's actions.
 */
public abstract class BasicAction extends AbstractAction {

    /* Flow counters read by the toolkit's loops; they stay 0. */
    public static int counter, flowCounter, flowCount, fCounter, tamperCount, controlFlag, stateCounter,
            passCount, mode, flagCount, branchCounter, guard, debugFlag, debugCounter, changeCount;
}
