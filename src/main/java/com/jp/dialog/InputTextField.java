/*
 * Transparent, borderless, bold text field; updateUI reapplies all three after each look-and-feel
 * reset, deriving bold from the newly installed font.
 */
package com.jp.dialog;

import java.awt.Font;

import javax.swing.JTextField;

 class InputTextField extends JTextField {
	 
	 private final NoticePanel owner;

	@Override
	public void updateUI() {
		super.updateUI();
		setOpaque(false);
		setBorder(null);
		setFont(getFont().deriveFont(Font.BOLD));
	}

	InputTextField(NoticePanel panel) {
		this.owner = panel;
	}
}
