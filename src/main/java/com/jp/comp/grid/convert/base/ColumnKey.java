package com.jp.comp.grid.convert.base;

import com.jp.comp.grid.JGrid;

/**
 * A named converter of a grid column: the value shown (and grouped by) and the value sorted by.
 * JGrid finds it by its name, the converter key of a GridColumn.
 */
public interface ColumnKey
{
   String getName();

   Object toDisplayValue(Object value, JGrid grid, int row, int col);

   Object toSortValue(Object value, JGrid grid, int row, int col);
}
