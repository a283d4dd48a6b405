/*
 * List of column keys, tied to a grid, whose indexOf accepts either a column key or a plain name
 * and matches entries by name.
 */
package com.jp.comp.grid;

import java.util.ArrayList;

class JGridAllColumnsConverterList extends ArrayList
{
    private final JGrid	grid;

    JGridAllColumnsConverterList(JGrid jGrid)
    {
        grid	= jGrid;
    }

    /**
     * Matches either a key object or its name
     * @see java.util.List#indexOf(java.lang.Object)
     */
    //	--------------------------------------------------------------------------------------------
    public int indexOf(Object position)
    //	--------------------------------------------------------------------------------------------
    {
        for (int i=0; i < size(); i++)
        {
            // With entries named "id" and "price", both indexOf("price") and indexOf(any ColumnKey
            // named "price") return 1; any other argument type gives -1, and every entry must be a
            // ColumnKey.
            if ((position instanceof com.jp.comp.grid.convert.base.ColumnKey && ((com.jp.comp.grid.convert.base.ColumnKey)get(i)).getName().equals(((com.jp.comp.grid.convert.base.ColumnKey)position).getName()))
                || position instanceof String && ((com.jp.comp.grid.convert.base.ColumnKey)get(i)).getName().equals(position))
            {
                return i;
            }
        }
        return -1;
    }
}
