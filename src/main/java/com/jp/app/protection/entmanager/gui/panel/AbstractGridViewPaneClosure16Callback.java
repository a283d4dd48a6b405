package com.jp.app.protection.entmanager.gui.panel;

class AbstractGridViewPaneClosure16Callback implements Runnable {
	private final AbstractGridViewPaneRefreshThread outer;
	AbstractGridViewPaneClosure16Callback(AbstractGridViewPaneRefreshThread outer) {
		this.outer = outer;
	}

	public void run() {
		this.outer.pane.refreshCompleted();
	}

}
