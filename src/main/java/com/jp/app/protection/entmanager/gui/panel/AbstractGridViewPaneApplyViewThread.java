package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.holders.Flag;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;

import dev.model.Entity;
import dev.kit.appshell.AppFrame;

import java.util.Hashtable;

class AbstractGridViewPaneApplyViewThread extends Thread {
	private final AbstractGridViewPane pane;
	private final boolean applyFilterChanged;
	private final Hashtable expanded;
	private final GridItem[] selected;
	private final GridView gridView;
	private static final String decodedText;
	// XOR-decodes the stored text
	static {
		final char[] command = "`Cy0WH]n|ZIV)*GDD'r\u0000".toCharArray();
		int keyPos = 0;
		for (int n = command.length, j = 0; n > j; ++j) {
			final char[] array;
			char c = (array = command)[j];
			switch (keyPos % 5) {
			case 0:
				c = (char) (c ^ 33);
				break;
			case 1:
				c = (char) (c ^ 51);
				break;
			case 2:
				c = (char) (c ^ 9);
				break;
			case 3:
				c = (char) (c ^ 92);
				break;
			default:
				c = (char) (c ^ 46);
				break;
			}
			array[j] = c;
			keyPos++;
		}
		decodedText = new String(command).intern();
	}

	AbstractGridViewPaneApplyViewThread(final AbstractGridViewPane pane,
			final boolean applyFilterChanged, final Hashtable expanded,
			final GridItem[] selected, final GridView gridView) {
		this.pane = pane;
		this.applyFilterChanged = applyFilterChanged;
		this.expanded = expanded;
		this.selected = selected;
		this.gridView = gridView;
	}

	public void run() {
		final int fullUpdate = AbstractGridViewPane.fullUpdateFlag;
		if (AppFrame.getInstance() != null) {
			AppFrame.getInstance().beginBusy(true, true, true,
					AbstractGridViewPaneApplyViewThread.decodedText);
		}
		try {
			final Entity oldEntity = (Entity) this.pane.getSelectedEntity();
			if ((this.pane.isRefreshRequired()) || (this.applyFilterChanged)) {
				this.pane.refreshGridData(this.pane.fQuickSearchEvent);
				if (fullUpdate != 0) {
					this.pane.applyQuickSearch(this.pane.fQuickSearchEvent);
				}
			} else {
				this.pane.applyQuickSearch(this.pane.fQuickSearchEvent);
			}
			this.pane.getGrid().restoreState(this.expanded);
			this.pane.getGrid().setSelectedItems(this.selected);
			final Entity newEntity = (Entity) this.pane.getSelectedEntity();
			if ((oldEntity != null) && (newEntity != null)
					&& (oldEntity.getIdentity().equals(newEntity
							.getIdentity()))) {
				this.pane.fireEntitySelected();
				if (fullUpdate != 0) {
					this.pane.onSelectionChanged();
				}
			} else {
				this.pane.onSelectionChanged();
			}
			AppFrame
					.getInstance()
					.getEventBus()
					.fireEvent(
							this.pane,
							new Flag(this.gridView.getFilter()
									.getConditions().size() > 0));
		} finally {
			if (AppFrame.getInstance() != null) {
				AppFrame.getInstance().endBusy(false);
			}
		}
	}

}
