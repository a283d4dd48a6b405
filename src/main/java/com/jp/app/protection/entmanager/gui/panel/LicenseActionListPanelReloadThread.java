package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.holders.Flag;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;

import dev.kit.appshell.AppFrame;

import java.util.Hashtable;

class LicenseActionListPanelReloadThread extends Thread {
	public void run() {
		if (AppFrame.getInstance() != null) {
			AppFrame.getInstance().beginBusy(true, true, true, statusText);
		}
		try {
			if (owner.panel.isRefreshRequired() || (fOldApplyFilter != null) && fOldApplyFilter.booleanValue() != owner.panel.isFilterApplied()) {
				owner.panel.refreshGridData(owner.panel.fQuickSearchEvent);
				if (AbstractGridViewPane.controlFlag != 0)
					owner.panel.applyQuickSearch(owner.panel.fQuickSearchEvent);
			} else {
				owner.panel.applyQuickSearch(owner.panel.fQuickSearchEvent);
			}
			owner.restoreState(expanded);
			owner.setSelectedItems(selected);
			owner.panel.onSelectionChanged();
			AppFrame.getInstance().getEventBus()
					.fireEvent(owner.panel, new Flag(gridView.getFilter().getConditions().size() > 0));
		} finally {
			if (AppFrame.getInstance() != null) {
				AppFrame.getInstance().endBusy(false);
			}
		}
	}

	LicenseActionListPanelReloadThread(final LicenseActionListPanelGrid owner, Hashtable hashtable2, GridItem a[], GridView gridView) {
		this.owner = owner;
		expanded = hashtable2;
		selected = a;
		this.gridView = gridView;
		fOldApplyFilter = owner.panel.fOldApplyFilter;
	}

	Boolean fOldApplyFilter;
	private final LicenseActionListPanelGrid owner;
	private final GridView gridView;
	private final GridItem selected[];
	private final Hashtable expanded;
	private static final String statusText;

	// Decodes the obfuscated string literal.
	static
	{
		char[] chars = "(\u0006Z\u0005\u0019\u0000\u0018MI\u0014\u0001\u0013\n\u001f\u0009\u000c\u0001\u0004GN".toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
			case 0:
				key = 105;
				break;

			case 1:
				key = 118;
				break;

			case 2:
				key = 42;
				break;

			case 3:
				key = 105;
				break;

			default:
				key = 96;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		statusText = (new String(chars)).intern();
	}
}
