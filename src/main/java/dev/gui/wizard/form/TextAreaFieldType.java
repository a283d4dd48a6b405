/*
 * Factory for the text area field type: createField wraps a definition in a new TextAreaField,
 * while getIcon and getName return a fixed icon and name whatever definition is passed.
 */
package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.icons.Icons;

import javax.swing.Icon;

public class TextAreaFieldType implements Field.FieldFactory {
    private static final String label;

    public Field createField(final FieldDefinition fieldDefinition) {
        return new TextAreaField(fieldDefinition);
    }

    @Override
    public Icon getIcon(final FieldDefinition fieldDefinition) {
        return Icons.TEXT_AREA;
    }

    @Override
    public String getName(final FieldDefinition fieldDefinition) {
        return TextAreaFieldType.label;
    }

    static {
        // XOR-decodes the name with a five-value key
        final char[] charArray = "+yS@P>nNU".toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final int key;
            // The key cycles with the index modulo 5, so characters 0 and 5 use the same key.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 112;
                    break;
            }
            charArray[i] = (char)(charArray[i] ^ key);
        }
        // Computed once when the class loads, so every getName call returns the same interned
        // string.
        label = new String(charArray).intern();
    }
}
