/*
 * Tests filter cell values as booleans: null counts as no value, and anything that is not a
 * Boolean true, including null or a non-Boolean, counts as false.
 */
package com.jp.comp.grid.filter;

public class BooleanComparator extends TypedComparator {

	@Override
	public boolean hasNoValue(Object pObject) {
		return pObject == null;
	}
	@Override
	public boolean hasValue(Object pObject) {
		return (pObject != null) && (pObject instanceof Boolean);
	}

	public boolean isFalse(Object pObject) {
		return !isTrue(pObject);
	}

	public boolean isTrue(Object pObject) {
		return hasValue(pObject) && (Boolean) pObject;
	}

}
