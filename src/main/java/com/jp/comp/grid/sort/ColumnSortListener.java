/*
 * Callbacks telling a listener that a column, given by index, became sorted or unsorted.
 */
package com.jp.comp.grid.sort;

public interface ColumnSortListener
{
	public void columnSorted(int column);

	public void columnUnsorted(int column);
}
