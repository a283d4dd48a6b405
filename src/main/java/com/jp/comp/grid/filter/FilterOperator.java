package com.jp.comp.grid.filter;

public class FilterOperator {

	public FilterOperator(String pCode, String pName, boolean pBinary) {
		setCode(pCode);
		setName(pName);
		setBinary(pBinary);
	}

	public FilterOperator() {

	}

	/**
	 * The code of the operator
	 */
	protected String fCode;
	
	/**
	 * The name of the operator
	 */
	protected String fName;
	
	/**
	 * If the operator requires secondary arguments or not
	 */
	
	protected boolean fBinary = true;

	public boolean isBinary() {
		return fBinary;
	}

	public void setBinary(boolean pBinary) {
		fBinary = pBinary;
	}

	public String getCode() {
		return fCode;
	}

	public void setCode(String pCode) {
		fCode = pCode;
	}

	public String getName() {
		return fName;
	}

	public void setName(String pName) {
		fName = pName;
	}
	
	
}
