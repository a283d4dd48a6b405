/*
 * Multi-line text input: a JTextArea in a scroll pane whose value is the raw text. layout builds
 * and places the label and area and sets the default text. getValue, setValue, isValid and focus
 * use the area and need layout to have run; removeFrom undoes layout.
 */
package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.definition.TextAreaFieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextAreaField implements Field {
    protected JLabel label;
    protected JTextArea area;
    protected JScrollPane scrollPane;
    protected TextAreaFieldDefinition context;

    public TextAreaField(FieldDefinition ctx) {
        this.context = (TextAreaFieldDefinition)ctx;
    }

    @Override
    public FieldDefinition getContext() {
        return this.context;
    }

    /**
     * Returns the text as typed, an empty string rather than null when nothing was entered.
     */
    @Override
    public String getValue() {
        return this.area.getText();
    }

    @Override
    public void setValue(final String text) {
        this.area.setText(text);
    }

    /**
     * A required field needs non-blank text; an optional one always passes.
     */
    @Override
    public boolean isValid() {
        return !this.context.isRequired() || !StringUtil.isBlank(this.area.getText());
    }

    @Override
    public boolean focus() {
        this.area.requestFocus();
        return true;
    }

    /**
     * The label is anchored NORTHWEST (18) so it stays level with the top of a multi-row area. The
     * scroll pane spans 10 columns and fills horizontally. The field takes one grid row, so it
     * returns 1.
     */
    @Override
    public int layout(final WizardPanel wizardPanel, final int gridy) {
        String text = wizardPanel.resolve(this.context.getLabelKey());
        if (!StringUtil.isBlank(text)) {
            text += ":";
        }
        this.label = new JLabel(text);
        this.area = new JTextArea();
        this.scrollPane = new JScrollPane(this.area);
        this.area.setText(wizardPanel.resolve(this.context.getDefaultKey()));
        String tooltip = wizardPanel.resolve(this.context.getTooltipKey());
        if (StringUtil.isBlank(tooltip)) {
            tooltip = null;
        }
        this.area.setToolTipText(tooltip);
        // The row count from the definition sets the area's preferred height inside the scroll
        // pane.
        this.area.setRows(this.context.getRows());
        final Insets insets = (Insets)this.context.getInsets().clone();
        insets.top += 5;
        wizardPanel.getContainer().add(this.label, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, 18, 0, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
        wizardPanel.getContainer().add(this.scrollPane, new GridBagConstraints(1, gridy, 10, 1, 1.0, 0.0, 17, 2, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
        return 1;
    }

    @Override
    public void removeFrom(final WizardPanel wizardPanel) {
        wizardPanel.getContainer().remove(this.scrollPane);
        this.area = null;
        this.scrollPane = null;
        wizardPanel.getContainer().remove(this.label);
        this.label = null;
    }
}
