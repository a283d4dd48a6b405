/*
 * Text area that stays transparent, because updateUI reapplies setOpaque(false) after each
 * look-and-feel reset.
 */
package com.jp.dialog;

import javax.swing.JTextArea;

 class DescriptionTextArea extends JTextArea {
	 
	 private final NoticePanel owner;

	@Override
	public void updateUI() {
		super.updateUI();
		setOpaque(false);
	}

	DescriptionTextArea(NoticePanel panel) {
		this.owner = panel;
	}
}
