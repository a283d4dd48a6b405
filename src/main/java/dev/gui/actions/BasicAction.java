package dev.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Base of the toolkit's actions.
 */
public abstract class BasicAction extends AbstractAction {

    /* Flow counters read by the toolkit's loops; they stay 0. */
    public static int counter, flowCounter, flowCount, fCounter, tamperCount, controlFlag, stateCounter,
            passCount, mode, flagCount, branchCounter, guard, debugFlag, debugCounter, changeCount;

    /** Action value keys of the toolkit: visibility, icon key and group key. */
    public static final String VISIBLE = "visible", ICON_KEY = "iconKey", GROUP_KEY = "groupKey";

    public void setLabel(String label) {
        putValue(Action.NAME, label);
    }

    public String getToolTip() {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    public void setToolTip(String toolTip) {
        putValue(Action.SHORT_DESCRIPTION, toolTip);
    }

    public String getDescription() {
        return (String) getValue(Action.LONG_DESCRIPTION);
    }

    public void setDescription(String description) {
        putValue(Action.LONG_DESCRIPTION, description);
    }

    public Icon getIcon() {
        return (Icon) getValue(Action.SMALL_ICON);
    }

    public void setIcon(Icon icon) {
        putValue(Action.SMALL_ICON, icon);
    }

    /** The key of the action's icon; an Icon given as key is the icon itself. */
    public void setIconKey(Object key) {
        putValue(ICON_KEY, key);
        if (key instanceof Icon)
            setIcon((Icon) key);
    }

    /** The key of the group (toolbar section, menu) the action belongs to. */
    public void setGroupKey(Object key) {
        putValue(GROUP_KEY, key);
    }

    public boolean isVisible() {
        return getValue(VISIBLE) != Boolean.FALSE;
    }

    /** Brings the action's state up to date with a context (the selection, the frame); subclasses override. */
    public void updateState(Object context) {
    }

    public void actionPerformed(ActionEvent e) {
        performAction(e.getSource(), e.getActionCommand());
    }

    /** What the action does; subclasses override. */
    public void performAction(Object source, String command) {
    }
}
