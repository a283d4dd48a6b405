package dev.kit.appshell.actions;

import javax.swing.Action;

/**
 * Gives the action that does the job of a shared (delegating) action.
 */
public interface ActionDelegateProvider {

    /**
     * Returns the action that carries out the given shared action.
     */
    public Action getDelegate(Action action);
}
