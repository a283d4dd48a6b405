package com.jp.app.protection.entmanager.gui.dialog;

import javax.swing.JDialog;

/** A dialog whose content keeps a fixed width ({@link FixedWidthPanelAlt}). */
class PanelDialogAlt extends JDialog {
}
