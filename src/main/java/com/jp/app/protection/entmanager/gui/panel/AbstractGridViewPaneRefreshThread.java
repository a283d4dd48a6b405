package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.holders.NameHolder;

import dev.kit.appshell.AppFrame;

import javax.swing.SwingUtilities;

class AbstractGridViewPaneRefreshThread extends Thread {
	final AbstractGridViewPane pane;
	private final NameHolder quickSearchEvent;
	private static final String decodedText;
	// XOR-decodes the stored text
	static {
		final char[] command = "?\u000cz\rI\u001d\u00045G\u000e".toCharArray();
		int keyPos = 0;
		for (int n = command.length, j = 0; n > j; ++j) {
			final char[] array;
			char c = (array = command)[j];
			switch (keyPos % 5) {
			case 0:
				c = (char) (c ^ 115);
				break;
			case 1:
				c = (char) (c ^ 99);
				break;
			case 2:
				c = (char) (c ^ 27);
				break;
			case 3:
				c = (char) (c ^ 105);
				break;
			default:
				c = (char) (c ^ 32);
				break;
			}
			array[j] = c;
			keyPos++;
		}
		decodedText = new String(command).intern();
	}

	AbstractGridViewPaneRefreshThread(final AbstractGridViewPane pane,
			final NameHolder quickSearchEvent) {
		this.pane = pane;
		this.quickSearchEvent = quickSearchEvent;
	}

	public void run() {
		final AppFrame parentFrame = AppFrame
				.findFrame(this.pane);
		if (parentFrame != null) {
			parentFrame.beginBusy(true, true, true,
					AbstractGridViewPaneRefreshThread.decodedText);
		}
		try {
			if (this.pane.getGrid().getCellEditor() != null) {
				this.pane.getGrid().getCellEditor().cancelCellEditing();
			}
			this.pane.refreshGridData(this.quickSearchEvent);
			SwingUtilities.invokeLater(new AbstractGridViewPaneRefreshCompletedCallback(this));
		} finally {
			if (parentFrame != null) {
				parentFrame.endBusy(false);
			}
		}
	}

}
