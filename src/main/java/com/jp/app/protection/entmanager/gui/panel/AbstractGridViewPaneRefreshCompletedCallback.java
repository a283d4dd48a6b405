/*
 * Runnable that calls the refresh thread's pane.refreshCompleted. The refresh thread posts it
 * through SwingUtilities.invokeLater, so it runs on the event dispatch thread.
 */
package com.jp.app.protection.entmanager.gui.panel;

class AbstractGridViewPaneRefreshCompletedCallback implements Runnable {
	private final AbstractGridViewPaneRefreshThread outer;
	AbstractGridViewPaneRefreshCompletedCallback(AbstractGridViewPaneRefreshThread outer) {
		this.outer = outer;
	}

	public void run() {
		this.outer.pane.refreshCompleted();
	}

}
