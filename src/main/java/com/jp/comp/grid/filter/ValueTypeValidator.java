package com.jp.comp.grid.filter;

public interface ValueTypeValidator {

  /**
   * Functional requirements:
   *
   * Determines if value is a valid filter value.
   * For example, NUMBER value must convert to a valid number.
   * Returns:
   * true if value is valid.
   */
   boolean isValid(String value, FilterOperator operator, int operandIndex);

  /**
   * Functional requirements:
   *
   * Determines if value is a valid filter value,
   * and if true, returns corresponding internal
   * (that is, not for display only) valid value.
   * Returns
   * null if value is invalid.
   */
   String getValidFormattedValue(String value, FilterOperator operator, int operandIndex);

  /**
   * Functional requirements:
   *
   * Returns a sample value.
   * Must always return a <b>valid</b> non-null value.
   */
   String getSampleValidValue(FilterOperator operator, int operandIndex);
}
