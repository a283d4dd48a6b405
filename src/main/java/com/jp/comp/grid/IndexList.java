/*
 * List of positions owned by a MultiIndex whose indexOf finds members by equals, scanning from the
 * front and returning the first match.
 */
package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.Iterator;

class IndexList extends ArrayList
{
    private final MultiIndex	owner;

    IndexList(MultiIndex multiIndex)
    {
        this.owner	= multiIndex;
    }

    /**
     * Finds an element by equality
     * @param value
     * @return position of the element, -1 if absent
     */
    //	--------------------------------------------------------------------------------------------
    public int indexOf (Object value)
    //	--------------------------------------------------------------------------------------------
    {
        int	i	= 0;
        for (Iterator it = iterator(); it.hasNext();i++)
        {
            // Each stored element must be non-null, since equals is called on it; a null argument
            // simply never matches.
            if (it.next().equals(value))
                return i;
        }
        return -1;
    }
}
