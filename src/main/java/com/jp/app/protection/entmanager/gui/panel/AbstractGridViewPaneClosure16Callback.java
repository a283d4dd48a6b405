package com.jp.app.protection.entmanager.gui.panel;

class AbstractGridViewPaneClosure16Callback implements Runnable {
	private final AbstractGridViewPaneClosure16 outer;
	AbstractGridViewPaneClosure16Callback(AbstractGridViewPaneClosure16 outer) {
		this.outer = outer;
	}

	public void run() {
		this.outer.pane.refreshCompleted();
	}

}
