/*
 * Label that turns every font it is given into a bold copy one point larger.
 */
package com.jp.dialog;

import java.awt.Font;

import javax.swing.JLabel;

 class TitleLabel extends JLabel {

	private final NoticePanel owner;
	TitleLabel(NoticePanel panel) {
		this.owner = panel;
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font.deriveFont(Font.BOLD, font.getSize() + 1));
	}
}
