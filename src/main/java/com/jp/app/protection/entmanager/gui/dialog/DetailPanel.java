package com.jp.app.protection.entmanager.gui.dialog;

import javax.swing.JPanel;

/** A panel whose details keep a fixed width ({@link GClosure0}). */
class DetailPanel extends JPanel {
}
