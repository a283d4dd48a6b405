/*
 * Places one field of each form type into a WizardPanel and checks how each reads, writes and
 * validates its value. Each Field.layout call returns the number of rows it used, and the running
 * total gives the next field its starting row. Values are strings: choice fields report option
 * keys, and multi-choice fields join several values with ';'.
 */
package dev.gui.wizard.form;

import static org.junit.Assert.*;

import dev.gui.wizard.form.definition.BooleanFieldDefinition;
import dev.gui.wizard.form.definition.MultiFieldDefinition;
import dev.gui.wizard.form.definition.TextAreaFieldDefinition;
import dev.gui.wizard.form.definition.TextFieldDefinition;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class FormFieldsTest {

    @Test
    public void fieldsGiveTheirValues() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            WizardPanel panel = new WizardPanel(null);
            // The text, area and radio definitions pass true as the fourth argument, and each is
            // reported invalid while it has no value. The list passes false.
            TextField text = new TextField(new TextFieldDefinition("Name", null, "joe", true, null));
            TextAreaField area = new TextAreaField(new TextAreaFieldDefinition("Notes", null, null, true, 3));
            // Options are written as "key=Label", and getValue returns the key, so the default "g"
            // reads back as "g".
            ListField list = new ListField(new MultiFieldDefinition("Colour", null, "g", false,
                    new String[] { "r=Red", "g=Green", "o=Other" }, true, null, true));
            RadioField radio = new RadioField(new MultiFieldDefinition("Size", null, null, true,
                    new String[] { "s=Small", "l=Large" }, false, null, false));
            CheckBoxField box = new CheckBoxField(new BooleanFieldDefinition("Agree", null, "true"));
            MultiChoiceField multi = new MultiChoiceField(new MultiFieldDefinition("Tags", null, null, false,
                    new String[] { "a", "b", "x=Other" }, true, null, true));
            int row = 0;
            for (Field f : new Field[] { text, area, list, radio, box, multi }) {
                row += f.layout(panel, row);
            }
            assertEquals(panel, text.label.getParent());
            // The label text is the definition's name followed by a colon.
            assertEquals("Name:", text.label.getText());

            assertEquals("joe", text.getValue());
            text.setValue("");
            assertFalse(text.isValid());
            assertFalse(area.isValid());
            area.setValue("x");
            assertEquals("x", area.getValue());

            assertEquals("g", list.getValue());
            // A value that matches no option is not rejected; it replaces the selection and reads
            // back unchanged.
            list.setValue("purple");
            assertEquals("a new value replaces the selection", "purple", list.getValue());

            assertNull(radio.getValue());
            assertFalse(radio.isValid());
            radio.setValue("l");
            assertEquals("l", radio.getValue());

            // The checkbox carries its state as the strings "true" and "false".
            assertEquals("true", box.getValue());
            box.setValue("false");
            assertEquals("false", box.getValue());

            // Values are joined with ';'. The unknown "zzz" is kept, and setting "b" replaces the
            // earlier selection instead of adding to it.
            multi.setValue("a;zzz");
            assertEquals("a;zzz", multi.getValue());
            multi.setValue("b");
            assertEquals("b", multi.getValue());
        });
    }
}
