package dev.kit.appshell.comp;

import javax.swing.JPanel;

/**
 * Header of a screen in a single-document frame, which may show an in-place message.
 */
public class SdiScreenHeader extends JPanel {

    public enum MessagePaneState { NoMessage, Hidden, Visible }
}
