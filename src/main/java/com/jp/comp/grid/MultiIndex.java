/*
 * Maps column names to lists of integer positions. Positions are appended one at a time or as an
 * inclusive range. Each column's list keeps insertion order and allows duplicates. Positions are
 * read back per column, and the column names can be listed as a whole.
 */
package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to hold indices
 */
public class MultiIndex
{
    /**
     * Column name to IndexList; a column has an entry only after its first add.
     */
    protected Map	index	= new HashMap();

    public MultiIndex()
    {
        super();
    }
    /**
     * @param column
     * @param start
     * @param end
     */
    //	--------------------------------------------------------------------------------------------
    public void addRange (String column, int start, int end)
    //	--------------------------------------------------------------------------------------------
    {
        // Both bounds are included: addRange("a", 2, 4) appends 2, 3 and 4, while a start greater
        // than end adds nothing.
        for (int i=start; i <= end; i++)
            add(column,i);
    }

    /**
     * @param column
     * @param value
     */
    //	--------------------------------------------------------------------------------------------
    public void add (String column, int value)
    //	--------------------------------------------------------------------------------------------
    {
        List	list	= (List)index.get(column);
        // The list is created on first use and stored by the put below; putting an existing list
        // back again changes nothing.
        if (list == null)
            list	= new IndexList(this);
        // Values are appended without a duplicate check, so adding 5 twice leaves two entries.
        list.add(new Integer (value));
        index.put(column,list);
    }

    /**
     * @param column
     * @return indices of the column
     */
    //	--------------------------------------------------------------------------------------------
    public List getIndices(String column)
    //	--------------------------------------------------------------------------------------------
    {
        // Returns the stored list itself, not a copy, or null for a column that was never added
        // to.
        return (List)index.get(column);
    }
    /**
     * @return keys
     */
    //	--------------------------------------------------------------------------------------------
    public List keys()
    //	--------------------------------------------------------------------------------------------
    {
        // A new list of the column names in the HashMap's unspecified order; changing it does not
        // touch the index.
        List	result	= new ArrayList();
        for (Object o : index.keySet())
        {
            result.add(o);
        }
        return result;
    }
}
