/*
 * Orders column references alphabetically by the text of their grid headers. Each reference is
 * resolved to its table column through the grid, and the string forms of the two header values are
 * compared. Sorting a list of references with it therefore sorts them by visible caption.
 */
package com.jp.comp.grid;

import java.util.Comparator;

import javax.swing.table.TableColumn;

//	================================================================================================
public class HeaderComparator	implements Comparator
//	================================================================================================
{
    /**
     * The comparison will be done on the headers of this grid
     */
    protected JGrid	grid;

    //	--------------------------------------------------------------------------------------------
    public HeaderComparator()
        //	--------------------------------------------------------------------------------------------
    {
        super();
    }

    //	--------------------------------------------------------------------------------------------
    public HeaderComparator(JGrid grid)
        //	--------------------------------------------------------------------------------------------
    {
        super();
        // Either pass the grid here or call setGrid before comparing; compare dereferences the
        // grid and throws a NullPointerException if none was set.
        this.setGrid(grid);
    }

    //	--------------------------------------------------------------------------------------------
    public void setGrid(JGrid pgrid)
        //	--------------------------------------------------------------------------------------------
    {
        this.grid = pgrid;
    }

    /**
     * Compares two columns by their header text.
     * @param column0
     * @param column1
     */
    //	--------------------------------------------------------------------------------------------
    public int compare(Object column0, Object column1)
        //	--------------------------------------------------------------------------------------------
    {
        // Both arguments must be JGrid.ColumnRef instances; any other type raises a
        // ClassCastException.
        JGrid.ColumnRef	pColumn0	= (JGrid.ColumnRef)column0;
        JGrid.ColumnRef	pColumn1	= (JGrid.ColumnRef)column1;
        TableColumn		c0	= grid.getColumnById(pColumn0.getColumnId());
        TableColumn		c1	= grid.getColumnById(pColumn1.getColumnId());

        // String.compareTo is case sensitive and orders by character code, so a header "Zeta"
        // sorts before "alpha"; each id must resolve to a column whose header value is not null.
        return c0.getHeaderValue().toString().compareTo(c1.getHeaderValue().toString());
    }
}
