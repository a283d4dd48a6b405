package dev.kit.appshell.actions;

import java.util.Collection;
import java.util.EventListener;

import javax.swing.Action;

/**
 * Told when actions are added to or removed from an ActionGroup.
 */
public interface ActionChangeListener extends EventListener {

    public void actionAdded(Action action, Object source);

    public void actionRemoved(Action action, Object source);

    public void actionsAdded(Collection actions, Object source);

    public void actionsRemoved(Collection actions, Object source);
}
