package com.jp.app.protection.entmanager.gui.dialog;

import javax.swing.JPanel;

/** A panel holding a tabbed pane of fixed width ({@link TabbedPanelFixedWidthTabbedPane}). */
class TabbedPanel extends JPanel {
}
