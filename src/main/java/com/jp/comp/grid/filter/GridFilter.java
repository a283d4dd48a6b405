/*
 * Holds the ordered list of FilterConditions that make up a grid filter, with a flag saying
 * whether all or any of them must match. Conditions are added, removed and cleared on that list
 * directly. clone copies the list and then replaces its entries with cloned conditions.
 */
package com.jp.comp.grid.filter;

import java.util.ArrayList;
import java.util.List;

public class GridFilter implements Cloneable {

	/**
	 * If true all conditions have to match against the data,
	 * otherwise any condition
	 */
	protected boolean fMatchAll = true;

	/**
	 * The list for FilterConditions
	 */
	protected List fConditions = new ArrayList();

	public List getConditions() {
		return fConditions;
	}

	/**
	 * The given list is kept, not copied, so the caller's later changes show in the filter; clone
	 * casts it to ArrayList, so another List type makes clone return null.
	 */
	public void setConditions(List pConditions) {
		fConditions = pConditions;
	}

	public boolean isMatchAll() {
		return fMatchAll;
	}

	public void setMatchAll(boolean pMatchAll) {
		fMatchAll = pMatchAll;
	}

	public void addCondition(FilterCondition pCondition) {
		fConditions.add(pCondition);
	}

	public void removeCondition(FilterCondition pCondition) {
		fConditions.remove(pCondition);
	}

	public void clearCondition() {
		fConditions.clear();
	}

	public Object clone() {

	  boolean b = FilterCondition.BuildFlags;
	  
	  GridFilter newGridFilter = null;
	  try
	  {
	    newGridFilter = (GridFilter)super.clone();
	    // Copying the list first leaves the original's list untouched when its entries are
	    // replaced with cloned conditions below.
	    newGridFilter.fConditions = ((List)((ArrayList)newGridFilter.fConditions).clone());
	    for (int i = 0; i < newGridFilter.fConditions.size(); i++)
	    {
	      newGridFilter.fConditions.set(i, ((FilterCondition)newGridFilter.fConditions.get(i)).clone());
	      if (b) {
	        break;
	      }
	    }
	    return newGridFilter;
	  }
	  catch (Exception e)
	  {
	    newGridFilter = null;
	  }
	  return newGridFilter;
	}
	
}
