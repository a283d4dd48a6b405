package com.jp.comp.grid.filter;

import java.text.NumberFormat;
import java.text.ParseException;

public class NumberValueValidator implements ValueTypeValidator
{

  /**
   * Constructor for NumberValueValidator.
   */
  public NumberValueValidator()
  {
    super();
  }

  protected final static NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();

  /**
   * Returns true if value represents a positive or negative number,
   * following locale's number pattern.
   * Also note operator and operandIndex are ignored:
   * implementation works independently of both.
   */
  public boolean isValid(String value, FilterOperator operator, int operandIndex)
  {
    try
      {
        NUMBER_FORMAT.parse(value);
        return true;
      }
    catch (ParseException e)
      {
        return false;
      }
  }

  /**
   * Attempts parsing string around locale
   * number format returns a string containing
   * the formatted number, or null if not a valid number.
   * Also note operator and operandIndex are ignored:
   * implementation works independently of both.
   */
  public String getValidFormattedValue(String value, FilterOperator operator, int operandIndex)
  {
    String result = null;
    try
      {
        Number number = NUMBER_FORMAT.parse(value);
        result = NUMBER_FORMAT.format(number);
      }
    catch(ParseException e) {result = null;}
    return result;
  }

  /**
   * Returns 12345.12 represented using locale number format.
   */
  public String getSampleValidValue(FilterOperator operator, int operandIndex)
  {
    return NUMBER_FORMAT.format(12345.12);
  }

}
