package dev.gui.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Keeps a button in step with what Swing's own action binding leaves out: the action's visibility.
 */
public class ActionSupport implements PropertyChangeListener {

    protected AbstractButton button;

    public ActionSupport(AbstractButton button) {
        this.button = button;
    }

    /** Unhooks from the old action, listens to the new one and configures the button from it. */
    public void updateAction(Action newAction, Action oldAction) {
        if (oldAction != null)
            oldAction.removePropertyChangeListener(this);
        if (newAction != null)
            newAction.addPropertyChangeListener(this);
        configureFromAction(newAction);
    }

    protected void configureFromAction(Action action) {
        button.setVisible(action == null || action.getValue(BasicAction.VISIBLE) != Boolean.FALSE);
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (BasicAction.VISIBLE.equals(event.getPropertyName()))
            button.setVisible(event.getNewValue() != Boolean.FALSE);
    }
}
