/*
 * Single-line text input, plain or masked, plus static helpers readText, writeText and checkText
 * that the list and radio fields also use for their free-text components. The helpers treat
 * JFormattedTextField specially, working through its committed value instead of its raw text.
 * layout must run before the instance methods, which all use field.
 */
package dev.gui.wizard.form;

import dev.gui.JTextFieldEx;
import dev.gui.MaskedTextField;
import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.definition.TextFieldDefinition;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class TextField implements Field {
    protected JLabel label;
    protected JTextComponent field;
    protected TextFieldDefinition context;

    /**
     * For formatted fields, commits the edit and returns the committed value's string, or null
     * when the text does not parse or the value is null. Other components give their raw text.
     */
    public static String readText(JTextComponent component) {
        if (component instanceof JFormattedTextField) {
            Object value = null;
            try {
                JFormattedTextField formattedTextField = (JFormattedTextField) component;
                // commitEdit turns the typed text into the value, so getValue reflects the latest
                // input instead of the last committed one.
                formattedTextField.commitEdit();
                value = formattedTextField.getValue();
            } catch (ParseException ex) {
            }
            return (value != null) ? value.toString() : null;
        }
        return component.getText();
    }

    /**
     * A formatted field takes the string as its value, not as text, so the formatter renders it.
     */
    public static void writeText(final JTextComponent component, final String value) {
        if (component instanceof JFormattedTextField) {
            ((JFormattedTextField) component).setValue(value);
            if (!WizardPanel.flag) {
                return;
            }
        }
        component.setText(value);
    }

    /**
     * Formatted fields are judged by their committed value: text that fails to parse gives false,
     * a required field needs a non-blank value and an optional one passes. Other components pass
     * unless required with blank text.
     */
    public static boolean checkText(final JTextComponent component, final boolean required) {
        boolean result = false;
        if (component instanceof JFormattedTextField) {
            try {
                final JFormattedTextField formattedTextField = (JFormattedTextField)component;
                formattedTextField.commitEdit();
                final Object value = formattedTextField.getValue();
                return required ? (!StringUtil.isBlank((value != null) ? value.toString() : null)) : true;
            }
            catch (ParseException ex) {
                if (!WizardPanel.flag) {
                    return result;
                }
            }
        }
        result = (!required || !StringUtil.isBlank(component.getText()));
        return result;
    }

    public TextField(final FieldDefinition ctx) {
        this.context = (TextFieldDefinition)ctx;
    }

    public FieldDefinition getContext() {
        return this.context;
    }

    public String getValue() {
        return readText(this.field);
    }

    public void setValue(final String value) {
        writeText(this.field, value);
    }

    public boolean isValid() {
        return checkText(this.field, this.context.isRequired());
    }

    public boolean focus() {
        this.field.requestFocus();
        return true;
    }

    public int layout(final WizardPanel wizardPanel, final int gridy) {
        String text = wizardPanel.resolve(this.context.getLabelKey());
        if (!StringUtil.isBlank(text)) {
            text += ":";
        }
        this.label = new JLabel(text);
        final String mask = wizardPanel.resolve(this.context.getMaskKey());
        createField: {
            // A non-blank mask selects a MaskedTextField built from it; otherwise the field is a
            // plain JTextFieldEx.
            if (!StringUtil.isBlank(mask)) {
                this.field = new MaskedTextField(mask);
                if (!WizardPanel.flag) {
                    break createField;
                }
            }
            this.field = new JTextFieldEx();
        }
        // The default goes in as raw text through setText rather than writeText.
        this.field.setText(wizardPanel.resolve(this.context.getDefaultKey()));
        String tooltip = wizardPanel.resolve(this.context.getTooltipKey());
        if (StringUtil.isBlank(tooltip)) {
            tooltip = null;
        }
        this.field.setToolTipText(tooltip);
        final Insets insets = (Insets)this.context.getInsets().clone();
        insets.top += 5;
        // Left is raised by 5 for both components: the label uses it directly, and the field takes
        // the whole Insets object; the method returns 1 row.
        insets.left += 5;
        wizardPanel.getContainer().add(this.label, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, 17, 0, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
        wizardPanel.getContainer().add(this.field, new GridBagConstraints(1, gridy, 10, 1, 1.0, 0.0, 17, 2, insets, 0, 0));
        return 1;
    }

    /**
     * Drops the references, so layout must run again before the instance methods are used.
     */
    public void removeFrom(final WizardPanel wizardPanel) {
        wizardPanel.getContainer().remove(this.field);
        this.field = null;
        wizardPanel.getContainer().remove(this.label);
        this.label = null;
    }
}
