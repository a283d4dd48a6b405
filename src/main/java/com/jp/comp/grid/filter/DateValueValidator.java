/*
 * Checks and normalizes single date operands against the default locale's short date format, which
 * also supplies the pattern shown as a sample valid value.
 */
package com.jp.comp.grid.filter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateValueValidator implements ValueTypeValidator {

	protected final static DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

	public String getSampleValidValue(FilterOperator pCurrentOperator, int pColumnType) {
	  // The cast relies on the factory returning a SimpleDateFormat; any other DateFormat would
	  // throw ClassCastException here.
	  String str = ((SimpleDateFormat) DATE_FORMAT).toPattern();
		return str;
	}

	public String getValidFormattedValue(String pValue, FilterOperator pCurrentOperator, int pColumnType) {
	  String newValue = null;
	  try
	  {
	    // Parsing then formatting rewrites the input in canonical short form; unparsable input
	    // leaves the result null.
	    newValue = DATE_FORMAT.format(DATE_FORMAT.parse(pValue));
	  }
	  catch (ParseException e) {}
	  return newValue;
	}

	public boolean isValid(String pValue, FilterOperator pCurrentOperator, int pColumnType) {
		try {
			DATE_FORMAT.parse(pValue);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
