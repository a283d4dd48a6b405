/*
 * Supplies a cell style from the cell's row, column, value and two mode flags.
 */
package com.jp.comp.grid.style;

public interface CellStyleSource {

	public boolean isStylable();

	public CellStyle getCellStyle(int row, int col, Object value, boolean grouping, boolean tree);

}
