/*
 * Tests the class path field against the JUnit jar, whose path comes from the code source location
 * of org.junit.Test. Setting a dotted class name selects its ".class" entry in the tree when the
 * popup is prepared. Applying another tree selection turns that entry back into a dotted name.
 * "org.9junit" fails validation because one of its parts starts with a digit.
 */
package com.jp.comp.field;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ClassPathFieldTest {

    @Test
    public void picksAClassFromTheJarTree() throws Exception {
        String jar = new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        SwingUtilities.invokeAndWait(() -> {
            ClassPathField field = new ClassPathField();
            field.getZipPaths().add(jar);
            field.setPath("org.junit.Test");
            field.preparePopup();
            assertEquals("org/junit/Test.class", field.classTree.getSelectedPath());
            field.classTree.selectPath("org/junit/Assert.class");
            field.applySelection();
            assertEquals("org.junit.Assert", field.getPath());
            assertTrue(field.isPathValid());
            field.setPath("org.9junit");
            assertFalse(field.isPathValid());
        });
    }
}
