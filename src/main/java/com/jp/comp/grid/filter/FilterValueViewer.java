package com.jp.comp.grid.filter;

public interface FilterValueViewer {

	/**
	 * returns the representation for the value
	 */
	public Object getValue(Object pValue);

}
