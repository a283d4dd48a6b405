package com.jp.comp.grid.filter;

import java.text.NumberFormat;
import java.text.ParseException;

public class IntegerValueValidator
    implements ValueTypeValidator
{
  /**
   * Constructor for IntegerValueValidator.
   */
  public IntegerValueValidator()
  {
    super();
  }

  protected final static NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance();

  /**
   * Returns true if value represents an integer number.
   * Also note operator and operandIndex can be ignored:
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
   * Attempts parsing value around locale integer pattern,
   * and returns formatted value, or null if value in not valid.
   * Also note operator and operandIndex can be ignored:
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
    catch(ParseException e)
      {
        result = null;
      }

    return result;
  }

  /**
   * Returns integer equivalent to 1 represented using locale integer format.
   */
  public String getSampleValidValue(FilterOperator operator, int operandIndex)
  {
    return NUMBER_FORMAT.format(1);
  }
}
