/*
 * Loads the palette images for the text field, text area and check box kinds once, at class
 * initialization, through IconLoader.
 */
package dev.gui.wizard.form.icons;

import dev.gui.IconLoader;

import javax.swing.Icon;

/** Palette icons of the form field kinds. */
public class Icons {
    public static final Icon TEXT_FIELD = IconLoader.loadIcon(Icons.class, "textfield.png");
    public static final Icon TEXT_AREA = IconLoader.loadIcon(Icons.class, "textarea.png");
    public static final Icon CHECK_BOX = IconLoader.loadIcon(Icons.class, "checkbox.png");
}
