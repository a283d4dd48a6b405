package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import dev.gui.actions.BasicAction;

/**
 * An action with a selected state, shown as a check box, radio item or toggle button.
 * The state is kept in the SELECTED_KEY value.
 */
public abstract class StateAction extends BasicAction {

    private Object context;

    public StateAction() {
        // Starts unselected, so bound buttons show off until updateState runs.
        putValue(SELECTED_KEY, Boolean.FALSE);
    }

    /**
     * Whether the state is on in the given context.
     */
    public abstract boolean isSelected(Object context);

    /**
     * Applies the state the user chose.
     */
    public abstract void onStateChanged(Object context, boolean newValue);

    @Override
    public void updateState(Object context) {
        // The context is kept so a later click passes the same one to onStateChanged.
        this.context = context;
        putValue(SELECTED_KEY, Boolean.valueOf(isSelected(context)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A button has already toggled itself, so its state is taken as is; any other source flips
        // the stored value.
        boolean newValue = (e.getSource() instanceof AbstractButton)
            ? ((AbstractButton) e.getSource()).isSelected()
            : !Boolean.TRUE.equals(getValue(SELECTED_KEY));
        putValue(SELECTED_KEY, Boolean.valueOf(newValue));
        onStateChanged(context, newValue);
    }
}
