package dev.kit.appshell.comp;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The content pane of an AppFrame: toolbars on top, side bars at the side and the
 * screens in the main area.
 */
public class SmartSplitPane extends JPanel {

    public static final String TOOLBAR_AREA = BorderLayout.NORTH;
    public static final String MAIN_AREA = BorderLayout.CENTER;
    public static final String SIDE_BAR = BorderLayout.WEST;
    public static final String CONTENT_SIDE = BorderLayout.WEST;
    public static final String SPLIT_SIDE = BorderLayout.WEST;

    public SmartSplitPane() {
        super(new SplitLayout());
    }

    /**
     * Lays the areas out.
     */
    public static class SplitLayout extends BorderLayout {
    }
}
