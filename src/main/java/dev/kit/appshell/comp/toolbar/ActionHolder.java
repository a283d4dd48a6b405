package dev.kit.appshell.comp.toolbar;

import javax.swing.Action;

/**
 * Interface implemented by toolbar items (or other items) that hold an action.
 */
public interface ActionHolder {
    public Action getAction();

    public void setAction(Action action);
}
