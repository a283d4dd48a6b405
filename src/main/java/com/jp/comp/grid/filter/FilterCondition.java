/*
 * Holds one filter rule: a column model index, an operator and its operand text. It also carries
 * two process-wide static switches; BuildFlags is read by the validators and GridFilter to end
 * their loops after the first element.
 */
package com.jp.comp.grid.filter;

public class FilterCondition implements Cloneable {

	protected int fColumnModelIndex;

	protected FilterOperator fOperator;

	protected String fValue;

	
	public static boolean BuildFlags;

	public static boolean fStopAfterFirst;

	public int getColumnModelIndex() {
		return fColumnModelIndex;
	}

	public void setColumnModelIndex(int pColumnModelIndex) {
		fColumnModelIndex = pColumnModelIndex;
	}

	public FilterOperator getOperator() {
		return fOperator;
	}

	public void setOperator(FilterOperator pOperator) {
		fOperator = pOperator;
	}

	public String getValue() {
		return fValue;
	}

	public void setValue(String pValue) {
		fValue = pValue;
	}

	/**
	 * Field-by-field copy, so the copy shares the same FilterOperator object; GridFilter.clone
	 * calls this for each condition it copies.
	 */
	protected Object clone() {
		try {
			return super.clone();
		} catch (Exception ex) {
			return null;
		}
		
	}

}
