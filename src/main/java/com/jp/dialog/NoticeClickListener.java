/*
 * Mouse listener that forwards every click to its NoticePanel's handleClick, which acts on that
 * panel's current model.
 */
package com.jp.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class NoticeClickListener extends MouseAdapter {
	 
	 private final NoticePanel owner;

	@Override
	public void mouseClicked(MouseEvent e) {
		owner.handleClick(e);
	}

	NoticeClickListener(NoticePanel owner) {
		super();
		this.owner=owner;
	}
}
