/*
 * Declares exporting a grid view pane's contents to a file as a BeanContextChild, so it can sit in
 * a java.beans bean context. A nested settings holder keeps the file mode, file limit, target file
 * and overwrite flag.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.gui.panel.AbstractGridViewPane;

import java.beans.beancontext.BeanContextChild;
import java.io.File;

public interface GridFileHandler extends BeanContextChild {
    void exportGridToFile( AbstractGridViewPane gridViewPane,  File targetFile, boolean overwrite);

    interface GridFileSettings {
        int getFileMode();
        int getFileLimit();
        File getTargetFile();
        void setFileMode( int gridFileHandler);
        void setFileLimit( int value);
        void setTargetFile( File file);
        boolean isOverwrite();
        void setOverwrite( boolean overwrite);
    }

    /**
     * STATE_ZERO and STATE_DEFAULT share 0, and STATE_ONE and STATE_ACTIVE share 1, so a stored
     * value cannot tell those pairs apart.
     */
    int STATE_ZERO = 0;
    int STATE_ONE = 1;
    int STATE_DEFAULT = 0;
    int STATE_ACTIVE = 1;
    int STATE_TWO = 2;

    String getFileName();
}
