package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import dev.gui.actions.BasicAction;
import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;

/**
 * An action holding an ordered list of actions (and nested groups), from which menus,
 * popup menus and toolbars are built. A group shown as a submenu (or a drop-down
 * button) is one entry; any other nested group is shown inline after a separator.
 */
public class ActionGroup extends BasicAction {

    /** Property fired when the default action changes. */
    public static final String DEFAULT_ACTION = "defaultAction";

    protected BoundList fActions = new BoundList(new ArrayList());
    protected boolean fSubMenu;
    protected Action fDefaultAction;
    private transient Vector listeners;

    public ActionGroup() {
        fActions.setEventSource(this);
        fActions.addContainerListener(new ContainerListener() {
            public void elementAdded(Object element, Object source) {
                for (int i = 0; listeners != null && i < listeners.size(); i++)
                    ((ActionChangeListener) listeners.get(i)).actionAdded((Action) element, source);
            }

            public void elementRemoved(Object element, Object source) {
                for (int i = 0; listeners != null && i < listeners.size(); i++)
                    ((ActionChangeListener) listeners.get(i)).actionRemoved((Action) element, source);
            }

            public void elementsAdded(Collection elements, Object source) {
                for (int i = 0; listeners != null && i < listeners.size(); i++)
                    ((ActionChangeListener) listeners.get(i)).actionsAdded(elements, source);
            }

            public void elementsRemoved(Collection elements, Object source) {
                for (int i = 0; listeners != null && i < listeners.size(); i++)
                    ((ActionChangeListener) listeners.get(i)).actionsRemoved(elements, source);
            }
        });
    }

    public ActionGroup(String name) {
        this();
        putValue(NAME, name);
    }

    public ActionGroup(String name, int mnemonic) {
        this(name);
        putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
    }

    /**
     * A group holding the single given action.
     */
    public ActionGroup(Action action) {
        this();
        add(action);
    }

    public List getActions() {
        return fActions;
    }

    public void add(Action action) {
        fActions.add(action);
    }

    public void removeAction(Action action) {
        fActions.remove(action);
    }

    public boolean isSubmenu() {
        return fSubMenu;
    }

    public void setSubMenu(boolean subMenu) {
        fSubMenu = subMenu;
    }

    public Action getDefaultAction() {
        return fDefaultAction;
    }

    public void setDefaultAction(Action action) {
        Action old = fDefaultAction;
        fDefaultAction = action;
        firePropertyChange(DEFAULT_ACTION, old, action);
    }

    public synchronized void addChangeListener(ActionChangeListener l) {
        Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    public synchronized void removeChangeListener(ActionChangeListener l) {
        if (listeners != null && listeners.contains(l)) {
            Vector v = (Vector) listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    /**
     * Hands the context to every action of the group and of its nested groups, so that
     * they update their enabled and selected states.
     */
    public void updateContext(Object context) {
        for (int i = 0; i < fActions.size(); i++) {
            Action action = (Action) fActions.get(i);
            if (action instanceof ActionGroup)
                ((ActionGroup) action).updateContext(context);
            if (action instanceof ContextAwareAction)
                ((ContextAwareAction) action).setContext(context);
            else if (action instanceof BasicAction)
                ((BasicAction) action).updateState(context);
        }
    }

    /**
     * Performs the default action, if any.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (fDefaultAction != null)
            fDefaultAction.actionPerformed(e);
    }
}
