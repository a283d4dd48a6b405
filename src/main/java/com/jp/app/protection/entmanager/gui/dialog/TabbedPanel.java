package com.jp.app.protection.entmanager.gui.dialog;

import javax.swing.JPanel;

/** A panel holding a tabbed pane of fixed width ({@link HClosure0}). */
class TabbedPanel extends JPanel {
}
