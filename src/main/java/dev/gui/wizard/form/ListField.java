/*
 * Shows a set of entries in a scrollable JList and converts the selection to and from one string
 * whose parts are joined by semicolons. layout must run first. It resolves the entry keys, fills
 * values and labels, builds the list over a ListItemModel that reads labels, places it in the
 * panel's grid and applies the default through setValue. When the definition allows an other
 * entry, the last entry stands for free text kept in extraField. valueChanged shows or hides that
 * field as the entry is selected or cleared.
 */
package dev.gui.wizard.form;

import dev.gui.JTextFieldEx;
import dev.gui.MaskedTextField;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.definition.MultiFieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class ListField implements Field, ListSelectionListener {
    protected JLabel label;
    protected JList list;
    protected JScrollPane scrollPane;
    /**
     * Entry values, index-aligned with labels: the list displays labels, but getValue and setValue
     * work on values. Both stay null until layout finds entries.
     */
    protected String[] values;
    protected String[] labels;
    /**
     * Free-text component tied to the last entry; it is created only when the definition allows
     * other, so it is null otherwise.
     */
    protected JTextComponent extraField;
    protected MultiFieldDefinition context;

    public ListField(FieldDefinition ctx) {
        // The cast requires a MultiFieldDefinition; any other definition type throws
        // ClassCastException here.
        this.context = (MultiFieldDefinition)ctx;
    }

    /**
     * Joins the values of the selected indices in ascending index order, using the extra field's
     * text in place of the last index when other is allowed. For example, values {a,b,c} with
     * indices 0 and 2 selected and extra text x give "a;x". Returns null when nothing is selected.
     */
    public String getValue() {
        final boolean flag = WizardPanel.flag;
        final int[] selectedIndices = this.list.getSelectedIndices();
        final StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < selectedIndices.length) {
            // The separator goes before every part except the first.
            if (stringBuffer.length() > 0) {
                stringBuffer.append(";");
            }
            stringBuffer.append(this.context.isOtherAllowed() && selectedIndices[i] == this.values.length - 1 ? TextField.readText(this.extraField) : this.values[selectedIndices[i]]);
            i++;
            if (flag) {
                break;
            }
        }
        return (stringBuffer.length() > 0) ? stringBuffer.toString() : null;
    }

    /**
     * Selects each entry whose value equals one of the semicolon-separated parts and sends a part
     * that matches no value to the other field. A blank value, or a field with no entries, clears
     * the selection instead.
     */
    public void setValue(final String value) {
        final boolean flag = WizardPanel.flag;
        if (!StringUtil.isBlank(value) && this.values != null) {
            // Clearing first makes the new value replace the previous selection instead of adding
            // to it.
            this.list.clearSelection();
            String unmatched = null;
            final String[] split = value.split(";");
            // The index runs up to the model size, which is labels.length, so values must be at
            // least that long.
            final int size = this.list.getModel().getSize();
            int found = 0;
            for (int length = split.length, i = 0; i < length; ++i) {
                final String part = split[i];
                // found is reset for each part, so each part is judged on its own; only the last
                // unmatched part is kept in unmatched.
                found = 0;
                int index = 0;
                while (index < size) {
                    if (this.values[index].equals(part)) {
                        found = 1;
                        this.list.addSelectionInterval(index, index);
                        if (!flag) {
                            break;
                        }
                    }
                    ++index;
                    if (flag) {
                        break;
                    }
                }
                if (found == 0) {
                    unmatched = part;
                }
                if (flag) {
                    break;
                }
            }
            // A part matching no entry is shown in the "other" text field
            if ((!StringUtil.isBlank(unmatched) && this.context.isOtherAllowed()) || this.isOtherSelected()) {
                // This branch also runs when a part matched the last entry itself, and then it
                // writes unmatched, which may be null, into the field. For example, "a;zz" with
                // values {a,b,c} selects 0, matches nothing for zz, then selects 2 and puts zz in
                // the field.
                this.selectOther();
                TextField.writeText(this.extraField, unmatched);
            }
            // getSelectedIndex gives the lowest selected index, so the view scrolls to the first
            // chosen entry.
            final int selectedIndex = this.list.getSelectedIndex();
            if (selectedIndex != -1) {
                this.list.scrollRectToVisible(this.list.getCellBounds(selectedIndex, selectedIndex));
            }
            if (!flag) {
                return;
            }
        }
        this.list.setSelectedIndex(-1);
    }

    /**
     * Only a required field needs a selection; getSelectedValue is null when nothing is selected.
     */
    public boolean isValid() {
        return !this.context.isRequired() || this.list.getSelectedValue() != null;
    }

    /**
     * True when other is allowed and the last index, the model size minus one, is among the
     * selected indices.
     */
    public boolean isOtherSelected() {
        final boolean flag = WizardPanel.flag;
        boolean selected = false;
        if (this.context.isOtherAllowed()) {
            final int last = this.list.getModel().getSize() - 1;
            final int[] selectedIndices = this.list.getSelectedIndices();
            for (int length = selectedIndices.length, i = 0; i < length; ++i) {
                if (selectedIndices[i] == last) {
                    selected = true;
                    if (!flag) {
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Adds the last entry to the existing selection instead of replacing it, so matches made
     * earlier in setValue stay selected.
     */
    public void selectOther() {
        if (this.context.isOtherAllowed()) {
            final int last = this.list.getModel().getSize() - 1;
            this.list.addSelectionInterval(last, last);
        }
    }

    /**
     * Focuses the extra text when the other entry is selected, otherwise the list; it reports true
     * in both cases.
     */
    public boolean focus() {
        if (this.isOtherSelected()) {
            this.extraField.requestFocus();
            if (!WizardPanel.flag) {
                return true;
            }
        }
        this.list.requestFocus();
        return true;
    }

    /**
     * Builds the components, adds them to the grid starting at row gridy and returns the rows
     * used. That is 1, or 2 when other is allowed and the extra field takes the row below.
     */
    @Override
    public int layout(final WizardPanel wizardPanel, final int gridy) {
        final boolean flag = WizardPanel.flag;
        int rows = 1;
        String text = wizardPanel.resolve(this.context.getLabelKey());
        // The colon is added only to a non-blank label, so an unlabeled field shows no lone colon.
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
            this.values = MultiFieldDefinition.extractValues(entries);
            this.labels = MultiFieldDefinition.extractLabels(entries);
        }
        // values and labels are set before the list is built because the model reads labels for
        // its size and items.
        this.list = new JList(new ListItemModel(this));
        this.scrollPane = new JScrollPane(this.list);
        // Listening on the selection model drives valueChanged, which toggles the extra field.
        this.list.getSelectionModel().addListSelectionListener(this);
        String tooltip = wizardPanel.resolve(this.context.getTooltipKey());
        if (StringUtil.isBlank(tooltip)) {
            tooltip = null;
        }
        this.list.setToolTipText(tooltip);
        this.list.setVisibleRowCount(this.context.getVisibleRowCount());
        // Cloned so that raising top by 5 does not change the definition's own Insets object.
        final Insets insets = (Insets)this.context.getInsets().clone();
        insets.top += 5;
        // The label in column 0 is anchored NORTHWEST (18) so it stays level with the top of a
        // tall list. The scroll pane spans 10 columns, is anchored WEST (17) and fills
        // horizontally (2) with weight 1.0.
        wizardPanel.getContainer().add(this.label, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, 18, 0, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
        wizardPanel.getContainer().add(this.scrollPane, new GridBagConstraints(1, gridy, 10, 1, 1.0, 0.0, 17, 2, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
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
            // Hidden until the other entry is selected; it sits on the row below the list.
            this.extraField.setVisible(false);
            wizardPanel.getContainer().add(this.extraField, new GridBagConstraints(1, gridy + 1, 10, 1, 1.0, 0.0, 17, 2, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
            rows = 2;
        }
        // Applied last because setValue needs list, values and extraField to exist.
        this.setValue(wizardPanel.resolve(this.context.getDefaultKey()));
        final int result = rows;
        if (BasicAction.mode != 0) {
            WizardPanel.flag = !flag;
        }
        return result;
    }

    @Override
    public void removeFrom(final WizardPanel wizardPanel) {
        wizardPanel.getContainer().remove(this.label);
        this.label = null;
        wizardPanel.getContainer().remove(this.scrollPane);
        if (this.extraField != null) {
            wizardPanel.getContainer().remove(this.extraField);
            this.extraField = null;
        }
        this.scrollPane = null;
        this.list = null;
        this.values = null;
        this.labels = null;
    }

    @Override
    public FieldDefinition getContext() {
        return this.context;
    }

    @Override
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        if (this.extraField != null) {
            final boolean visible = this.extraField.isVisible();
            this.extraField.setEnabled(this.isOtherSelected());
            this.extraField.setVisible(this.isOtherSelected());
            if (visible != this.extraField.isVisible()) {
                final JScrollPane ancestor = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this.extraField);
                if (ancestor != null) {
                    ancestor.revalidate();
                    if (!WizardPanel.flag) {
                        return;
                    }
                }
                this.extraField.getParent().validate();
            }
        }
    }
}
