package dev.gui.table;

import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/** Scroll pane UI that also aligns the header viewport of a
  * {@link HeaderScrollPane} with the column header.
  */
public class HeaderSyncScrollPaneUI extends BasicScrollPaneUI {
	protected void syncScrollPaneWithViewport() {
		super.syncScrollPaneWithViewport();
		JViewport columnHeader = scrollpane.getColumnHeader();
		if (columnHeader != null) {
			if (scrollpane instanceof HeaderScrollPane) {
				JViewport headerViewport = ((HeaderScrollPane)scrollpane).getHeaderViewport();
				if (headerViewport != null)
					headerViewport.setViewPosition(columnHeader.getViewPosition());
			}
		}
	}
}
