package com.jp.comp.grid.filter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * The grid's filter manager: the data type of a column, the comparator of a data type,
 * and the evaluation of a GridFilter against a row of a table model.
 */
public class GridFilterHelper {

	/**
	 * The operator of the quick filter; its code is the comparators' method name
	 */
	public static final FilterOperator EQUALS_OPERATOR = new FilterOperator("equal", "equals", true);

	public static final FilterDataType STRING_TYPE = new FilterDataType("String", StringComparator.class);

	public static final FilterDataType NUMBER_TYPE = new FilterDataType("Number", NumberComparator.class);

	public static final FilterDataType DATE_TYPE = new FilterDataType("Date", DateComparator.class);

	public static final FilterDataType BOOLEAN_TYPE = new FilterDataType("Boolean", BooleanComparator.class);

	/**
	 * One comparator for each data type
	 */
	protected HashMap fComparators = new HashMap();

	/**
	 * Data types given to columns (model index), ahead of the type of the column's class
	 */
	protected HashMap fColumnTypes = new HashMap();

	/**
	 * Shows no value for the operators that take none
	 */
	protected static final FilterValueViewer NO_VALUE_VIEWER = new FilterValueViewer() {
		public Object getValue(Object pValue) {
			return "";
		}
	};

	public void setDataType(int pColumn, FilterDataType pDataType) {
		fColumnTypes.put(Integer.valueOf(pColumn), pDataType);
	}

	/**
	 * The data type given to the column, or null
	 */
	public FilterDataType getDataTypeByColumnType(int pColumn) {
		return (FilterDataType) fColumnTypes.get(Integer.valueOf(pColumn));
	}

	/**
	 * The viewer of a condition's value; null shows the value as it is
	 */
	public FilterValueViewer getFilterValueViewer(FilterDataType pDataType, FilterOperator pOperator, int pColumn) {
		return pOperator != null && !pOperator.isBinary() ? NO_VALUE_VIEWER : null;
	}

	public FilterDataType getDataTypeByColumnType(Class pClass) {
		if (pClass == Boolean.class || pClass == boolean.class) {
			return BOOLEAN_TYPE;
		}
		if (pClass != null && (Number.class.isAssignableFrom(pClass) || (pClass.isPrimitive() && pClass != char.class))) {
			return NUMBER_TYPE;
		}
		if (pClass != null && Date.class.isAssignableFrom(pClass)) {
			return DATE_TYPE;
		}
		return STRING_TYPE;
	}

	public TypedComparator getComparator(FilterDataType pDataType) {
		TypedComparator comparator = (TypedComparator) fComparators.get(pDataType);
		if (comparator == null) {
			try {
				comparator = (TypedComparator) pDataType.getComparator().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			fComparators.put(pDataType, comparator);
		}
		return comparator;
	}

	/**
	 * Returns true if the row passes the filter: all of its conditions match when the filter
	 * matches all, any of them otherwise. A filter without conditions passes every row.
	 */
	public boolean accept(GridFilter pFilter, TableModel pModel, int pRow) {
		List conditions = pFilter.getConditions();
		for (int i = 0; i < conditions.size(); i++) {
			FilterCondition condition = (FilterCondition) conditions.get(i);
			int column = condition.getColumnModelIndex();
			FilterDataType dataType = getDataTypeByColumnType(column);
			if (dataType == null) {
				dataType = getDataTypeByColumnType(pModel.getColumnClass(column));
			}
			Object value = pModel.getValueAt(pRow, column);
			if (dataType == STRING_TYPE && value != null) {
				value = value.toString();
			}
			boolean match = getComparator(dataType).compare(value, condition.getValue(), condition.getOperator());
			if (match != pFilter.isMatchAll()) {
				return match;
			}
		}
		return pFilter.isMatchAll() || conditions.isEmpty();
	}

}
