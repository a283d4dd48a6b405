/*
 * Presents the entries as radio buttons in one ButtonGroup, so at most one is selected, and
 * converts that choice to and from a string. layout resolves the entries, builds the buttons,
 * places them in a row or a column and then applies the default through setValue; the other
 * methods assume it has run. When other is allowed, the last button stands for free text held in
 * extraField. updateExtraField enables that field only while the last button is selected.
 */
package dev.gui.wizard.form;

import dev.gui.JTextFieldEx;
import dev.gui.MaskedTextField;
import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.definition.MultiFieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

public class RadioField implements Field, ActionListener {
    protected JLabel label;
    protected ButtonGroup group;
    protected JRadioButton[] buttons;
    protected JTextComponent extraField;
    /**
     * labels receives the entries' values, which getValue returns and setValue matches, while
     * values receives the display text shown on the buttons; both are indexed like buttons.
     */
    protected String[] labels;
    protected String[] values;
    protected MultiFieldDefinition context;

    public RadioField(FieldDefinition ctx) {
        this.context = (MultiFieldDefinition)ctx;
    }

    /**
     * Returns the string for the first selected button: the extra field's text for the other
     * button, otherwise labels at that index. It is null when nothing is selected or no buttons
     * exist.
     */
    public String getValue() {
        final boolean flag = WizardPanel.flag;
        String value = null;
        int i = 0;
        while (value == null && this.buttons != null && i < this.buttons.length) {
            if (this.buttons[i].isSelected()) {
                if (this.context.isOtherAllowed() && i == this.buttons.length - 1) {
                    value = TextField.readText(this.extraField);
                    if (flag) {
                        value = this.labels[i];
                    }
                }
                else {
                    value = this.labels[i];
                }
            }
            ++i;
            if (flag) {
                break;
            }
        }
        return value;
    }

    /**
     * Selects the button whose labels entry equals value; with no match, a non-blank value goes
     * into the extra field under the other button. For example, labels {yes,no,other} and value
     * maybe match nothing, so other is selected and the field shows maybe. A null value matches
     * nothing.
     */
    public void setValue(final String value) {
        final boolean flag = WizardPanel.flag;
        boolean selected = false;
        int i = 0;
        while (this.buttons != null && i < this.buttons.length) {
            if (this.labels[i].equals(value)) {
                selected = true;
                this.buttons[i].setSelected(true);
                if (!flag) {
                    break;
                }
            }
            ++i;
            if (flag) {
                break;
            }
        }
        // Also runs when other is already selected, including when value matched the last entry
        // itself, copying value into the field.
        if ((!selected && !StringUtil.isBlank(value) && this.context.isOtherAllowed()) || this.isOtherSelected()) {
            this.selectOther();
            TextField.writeText(this.extraField, value);
            this.updateExtraField();
        }
    }

    /**
     * Reads the last button, so when other is allowed it requires layout to have built buttons.
     */
    public boolean isOtherSelected() {
        return this.context.isOtherAllowed() && this.buttons[this.buttons.length - 1].isSelected();
    }

    public void selectOther() {
        if (this.context.isOtherAllowed()) {
            this.buttons[this.buttons.length - 1].setSelected(true);
        }
    }

    /**
     * A required field fails whenever getValue is blank, including when the other button is
     * selected with empty text.
     */
    public boolean isValid() {
        return !this.context.isRequired() || !StringUtil.isBlank(this.getValue());
    }

    /**
     * Returns false only when there are no buttons. Otherwise focus goes to the extra field if the
     * other button is selected, else to the first button.
     */
    public boolean focus() {
        boolean focused = false;
        if (this.buttons != null && this.buttons.length > 0) {
            if (this.context.isOtherAllowed() && this.buttons[this.buttons.length - 1].isSelected()) {
                this.extraField.requestFocus();
                if (WizardPanel.flag) {
                    this.buttons[0].requestFocus();
                }
            }
            else {
                this.buttons[0].requestFocus();
            }
            focused = true;
        }
        return focused;
    }

    @Override
    public int layout(final WizardPanel wizardPanel, final int gridy) {
        final boolean flag = WizardPanel.flag;
        String text = wizardPanel.resolve(this.context.getLabelKey());
        if (!StringUtil.isBlank(text)) {
            text += ":";
        }
        this.label = new JLabel(text);
        final String[] valueKeys = this.context.getValueKeys();
        String[] entries = null;
        if (valueKeys != null) {
            entries = MultiFieldDefinition.normalizeEntries(wizardPanel.resolveAll(valueKeys));
        }
        if (entries != null) {
            this.labels = MultiFieldDefinition.extractValues(entries);
            this.values = MultiFieldDefinition.extractLabels(entries);
        }
        String tooltip = wizardPanel.resolve(this.context.getTooltipKey());
        if (entries != null) {
            this.group = new ButtonGroup();
            // Buttons are built only when entries were found; without entries, only the label is
            // placed.
            this.buttons = new JRadioButton[this.labels.length];
            int i = 0;
            while (i < this.labels.length) {
                this.buttons[i] = new JRadioButton(this.values[i]);
                this.buttons[i].addActionListener(this);
                if (StringUtil.isBlank(tooltip)) {
                    tooltip = null;
                }
                this.buttons[i].setToolTipText(tooltip);
                // The group makes selecting one button clear the others.
                this.group.add(this.buttons[i]);
                ++i;
                if (flag) {
                    break;
                }
            }
            if (this.context.isOtherAllowed()) {
                createExtra: {
                    if (!StringUtil.isBlank(this.context.getOtherPromptKey())) {
                        this.extraField = new MaskedTextField(this.context.getOtherPromptKey());
                        if (!flag) {
                            break createExtra;
                        }
                    }
                    this.extraField = new JTextFieldEx();
                }
                // Starts disabled unless the other button is selected; actionPerformed keeps it in
                // step afterwards.
                this.extraField.setEnabled(this.buttons[this.buttons.length - 1].isSelected());
            }
        }
        final Insets insets = (Insets)this.context.getInsets().clone();
        insets.top += 5;
        int row = gridy;
        // The label keeps its bottom inset only when a single button shares its row.
        wizardPanel.getContainer().add(this.label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 17, 0, new Insets(insets.top, insets.left, (this.buttons != null && this.buttons.length == 1) ? insets.bottom : 0, 0), 0, 0));
        int column = 1;
        int i = 0;
        while (this.buttons != null && i < this.buttons.length) {
            placed: {
                // One button per row; otherwise all buttons share the label's row
                if (this.context.isVertical()) {
                    // The other button spans one column so the extra field fits beside it in
                    // column 2 with weight 1.0; the other buttons span two columns.
                    final int width = (i == this.buttons.length - 1 && this.context.isOtherAllowed()) ? 1 : 2;
                    // The top inset applies only on the first row and the bottom inset only on the
                    // last, so stacked buttons sit close together.
                    wizardPanel.getContainer().add(this.buttons[i], new GridBagConstraints(1, row, width, 1, 0.0, 0.0, 17, 0, new Insets((i == 0) ? insets.top : 0, 5, (i == this.buttons.length - 1) ? insets.bottom : 0, insets.right), 0, 0));
                    if (i == this.buttons.length - 1 && this.context.isOtherAllowed()) {
                        wizardPanel.getContainer().add(this.extraField, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 17, 2, new Insets((i == 0) ? insets.top : 0, 5, (i == this.buttons.length - 1) ? insets.bottom : 0, insets.right), 0, 0));
                    }
                    ++row;
                    if (!flag) {
                        break placed;
                    }
                }
                // Horizontal mode puts each button in the next column of the same row, and the
                // extra field goes in the column after the last button.
                wizardPanel.getContainer().add(this.buttons[i], new GridBagConstraints(column++, row, 1, 1, 0.0, 0.0, 17, 0, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
                if (i == this.buttons.length - 1 && this.context.isOtherAllowed()) {
                    wizardPanel.getContainer().add(this.extraField, new GridBagConstraints(column, row, 1, 1, 1.0, 0.0, 17, 2, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
                }
            }
            ++i;
            if (flag) {
                break;
            }
        }
        // The default is applied only after buttons and extraField exist, since setValue reads
        // both.
        this.setValue(wizardPanel.resolve(this.context.getDefaultKey()));
        return row - gridy + 1;
    }

    @Override
    public void removeFrom(final WizardPanel wizardPanel) {
        final boolean flag = WizardPanel.flag;
        wizardPanel.getContainer().remove(this.label);
        this.label = null;
        int i = 0;
        while (this.buttons != null && i < this.buttons.length) {
            wizardPanel.getContainer().remove(this.buttons[i]);
            // Listeners are removed too, so dropped buttons no longer call back into this field.
            this.buttons[i].removeActionListener(this);
            ++i;
            if (flag) {
                break;
            }
        }
        this.buttons = null;
        if (this.extraField != null) {
            wizardPanel.getContainer().remove(this.extraField);
            this.extraField = null;
        }
        this.labels = null;
        this.values = null;
    }

    @Override
    public FieldDefinition getContext() {
        return this.context;
    }

    /**
     * Enables the extra field only while the other button is selected; it runs on every button
     * action, so choosing another button disables the field.
     */
    protected void updateExtraField() {
        if (this.context.isOtherAllowed()) {
            this.extraField.setEnabled(this.buttons[this.buttons.length - 1].isSelected());
        }
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.updateExtraField();
    }
}
