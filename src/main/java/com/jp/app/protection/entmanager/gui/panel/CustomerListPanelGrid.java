/*
 * Grid that hands its cell colours, tooltips and view-change handling to the owning
 * CustomerListPanel. On each view change it tells the panel whether the filter-applied state has
 * flipped, then records the current state for the next change.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

class CustomerListPanelGrid extends JGrid {
	private final CustomerListPanel panel;
	static final long serialVersionUID = -8927682980489267560L;

	CustomerListPanelGrid(final CustomerListPanel panel) {
		this.panel = panel;
	}

	public Color getCellBackground(final Object valueIn,
			final boolean isSelected, final boolean hasFocus, final int row,
			final int col) {
		return this.panel.getCellBackground(this, valueIn, isSelected, hasFocus, row,
				col);
	}

	public Color getCellForeground(final Object valueIn,
			final boolean isSelected, final boolean hasFocus, final int row,
			final int col) {
		return this.panel.getCellForeground(this, valueIn, isSelected,
				hasFocus, row, col);
	}

	protected void viewChanged(final GridView gridView,
			final Hashtable expanded, final GridItem[] selected,
			final boolean bb) {
		// The last argument is true only if an earlier state was recorded and it differs from the
		// current one. On the first view change fOldApplyFilter is null, so the argument is false.
		// If the filter was off before and is on now, it is true.
		this.panel.restoreGridView(gridView, expanded, selected,
				bb,
				(this.panel.fOldApplyFilter != null)
						&& (this.panel.fOldApplyFilter.booleanValue() != this
								.isFilterApplied()));
		this.panel.fOldApplyFilter = this.isFilterApplied() ? Boolean.TRUE
				: Boolean.FALSE;
	}

	public String getToolTipText(final MouseEvent event) {
		return this.panel.getGridToolTipText(event);
	}
}
