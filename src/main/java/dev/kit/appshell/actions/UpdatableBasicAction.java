package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

/**
 * An action whose enabled state follows the context it is updated with.
 */
public abstract class UpdatableBasicAction extends BasicAction {

    public UpdatableBasicAction() {
    }

    @Override
    public void updateState(Object context) {
        updateEnabled(context);
    }

    /**
     * Sets the enabled state for the given context; subclasses override it.
     */
    public void updateEnabled(Object context) {
    }
}
