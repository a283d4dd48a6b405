/*
 * Carries a column's new sort state and direction from SortingGridHeader to its sort listeners.
 */
package com.jp.comp.grid.sort;

import java.util.EventObject;

public class SortEvent extends EventObject
{
	/**
	 * The column's model index for events fired from header clicks.
	 */
	protected int columnIndex;
	/**
	 * Sort mode cycled by the header; 3 means not sorted.
	 */
	protected int sortState;
	protected boolean ascending = false;

	public SortEvent(Object source, int columnIndex, int sortState,
			boolean ascending)
	{
		super(source);
		this.columnIndex = columnIndex;
		this.sortState = sortState;
		this.ascending = ascending;
	}

	public int getColumnIndex()
	{
		return this.columnIndex;
	}

	public int getSortState()
	{
		return this.sortState;
	}

	public boolean isAscending()
	{
		return this.ascending;
	}

}
