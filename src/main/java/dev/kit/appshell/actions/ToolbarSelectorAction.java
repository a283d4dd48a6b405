package dev.kit.appshell.actions;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.comp.toolbar.ActionHolder;

/**
 * An action shown in a toolbar as a label and a combo box; it is performed when the
 * combo box selection changes.
 */
public class ToolbarSelectorAction extends BasicAction {

    /** Value key under which ActionToolbar finds the component to show. */
    public static final String HOLDER_KEY = "actionHolder";

    protected JLabel fLabel = new JLabel();
    protected JComboBox fComboBox = new JComboBox();
    protected SelectorPanel fPanel = new SelectorPanel();

    public ToolbarSelectorAction() {
        fLabel.setLabelFor(fComboBox);
        fComboBox.addActionListener(this);
        fPanel.add(fLabel);
        fPanel.add(fComboBox);
        putValue(HOLDER_KEY, fPanel);
    }

    public JLabel getLabel() {
        return fLabel;
    }

    public JComboBox getComboBox() {
        return fComboBox;
    }

    protected class SelectorPanel extends JPanel implements ActionHolder {
        SelectorPanel() {
            super(new FlowLayout(FlowLayout.LEFT, 4, 0));
            setOpaque(false);
        }

        public Action getAction() {
            return ToolbarSelectorAction.this;
        }

        public void setAction(Action action) {
        }
    }
}
