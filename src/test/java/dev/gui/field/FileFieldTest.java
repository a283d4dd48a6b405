/*
 * Checks FileField.applyExtension. It adds the chosen filter's extension to a name that has none,
 * leaves a name that already has one alone, and returns the file unchanged when the filter is not
 * one the field holds. It also checks that the field's button calls browse.
 */
package dev.gui.field;

import static org.junit.Assert.*;

import dev.gui.GenericFileFilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class FileFieldTest {

    @Test
    public void extensionOfTheChosenFilterIsAdded() {
        FileField field = new FileField();
        GenericFileFilter txt = new GenericFileFilter("Text", "txt");
        field.setFileFilters(new FileFilter[] { txt });
        File bare = new File(System.getProperty("java.io.tmpdir"), "report");
        // "report" with the txt filter becomes the absolute path plus ".txt"; comparing against
        // getAbsolutePath shows the result is absolute.
        assertEquals(bare.getAbsolutePath() + ".txt", field.applyExtension(bare, txt).getPath());

        File named = new File(System.getProperty("java.io.tmpdir"), "report.csv");
        // A name that already has an extension is kept even when it differs from the filter's.
        assertEquals(named, field.applyExtension(named, txt));
        // The xml filter was never set on this field, so the file comes back unchanged.
        assertEquals(bare, field.applyExtension(bare, new GenericFileFilter("Other", "xml")));

        FileField single = new FileField();
        // The single-filter setter must behave like the array setter.
        single.setFileFilter(txt);
        assertEquals(bare.getAbsolutePath() + ".txt", single.applyExtension(bare, txt).getPath());
    }

    @Test
    public void buttonBrowses() {
        final boolean[] browsed = { false };
        // browse is overridden only to record the call, so no file chooser opens.
        FileField field = new FileField() {
            public void browse() {
                browsed[0] = true;
            }
        };
        field.getButton().doClick();
        assertTrue(browsed[0]);
    }
}
