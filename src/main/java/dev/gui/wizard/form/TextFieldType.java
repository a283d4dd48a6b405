package dev.gui.wizard.form;

import dev.gui.wizard.form.definition.FieldDefinition;
import dev.gui.wizard.form.icons.Icons;

import javax.swing.Icon;

public class TextFieldType implements Field.FieldFactory {
    private static final String label;

    static {
        // XOR-decodes the name with a five-value key
        final char[] charArray = "\u001dd\u0009';\u000fh\u0014?\u007f".toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 27;
                    break;
            }
            charArray[i] = (char)(charArray[i] ^ key);
        }
        label = new String(charArray).intern();
    }

    public Field createField(final FieldDefinition fieldDefinition) {
        return new TextField(fieldDefinition);
    }

    @Override
    public Icon getIcon(final FieldDefinition fieldDefinition) {
        return Icons.TEXT_FIELD;
    }

    @Override
    public String getName(final FieldDefinition fieldDefinition) {
        return TextFieldType.label;
    }
}
