package dev.kit.appshell.actions;

/**
 * An action that is handed the current context before it is shown.
 */
public interface ContextAwareAction {

    public void setContext(Object context);
}
