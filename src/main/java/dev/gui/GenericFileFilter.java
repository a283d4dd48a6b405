/*
 * Filters files by name extension for both the Swing file chooser, through accept(File), and the
 * AWT FilenameFilter interface, through accept(File, String). The first passes directories
 * outright and otherwise defers to the second, which compares names without regard to case.
 */
package dev.gui;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter by extension, for JFileChooser and for the AWT FileDialog; directories always pass.
 */
public class GenericFileFilter extends FileFilter implements FilenameFilter, Serializable {

    protected String description;
    protected String[] extensions;

    public GenericFileFilter(String description, String extension) {
        this(description, new String[] { extension });
    }

    public GenericFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File file) {
        return file.isDirectory() || accept(file.getParentFile(), file.getName());
    }

    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase();
        // Matching ignores case and needs the dot: with extension "txt", "Report.TXT" passes
        // because "report.txt" ends with ".txt", while "notes_txt" does not.
        for (int i = 0; i < extensions.length; i++) {
            if (lower.endsWith("." + extensions[i].toLowerCase()))
                return true;
        }
        return dir != null && new File(dir, name).isDirectory();
    }

}
