/*
 * Handles a comma-separated list of numbers for an in-list filter: the operand is split on commas
 * and each entry is checked and reformatted by the inherited number validator, whose rules live in
 * that parent class.
 */
package com.jp.comp.grid.filter;

public class InListNumberValueValidator extends NumberValueValidator {


  public boolean isValid(String pValue, FilterOperator pCurrentOperator, int pColumnType)
  {
    boolean b = FilterCondition.BuildFlags;
    
    boolean res = true;
    
    // Entries are not trimmed here, so "1, 2" passes " 2" to the parent check as is.
    String[] values = pValue.split(",");
    for (int i = 0; i < values.length; i++)
    {
      if (!super.isValid(values[i], pCurrentOperator, pColumnType))
      {
        res = false;
        if (!b) {
          return res;
        }
      }
      if (b) {
        break;
      }
    }
    return res;
  }
  
  public String getValidFormattedValue(String pValue, FilterOperator pCurrentOperator, int pColumnType)
  {
    boolean b = FilterCondition.BuildFlags;
    
    String res = "";
    
    String[] entries = pValue.split(",");
    for (int i = 0; i < entries.length; i++)
    {
      if (!res.equals("")) {
        res = res + ",";
      }
      res = res + super.getValidFormattedValue(entries[i], pCurrentOperator, pColumnType);
      if (b) {
        break;
      }
    }
    return res;
  }
  /**
   * The sample is the parent's single sample repeated, so it shows a two-entry list.
   */
  @Override
  public String getSampleValidValue(FilterOperator pCurrentOperator, int pColumnType) {
    return super.getSampleValidValue(pCurrentOperator, pColumnType) + "," + super.getSampleValidValue(pCurrentOperator, pColumnType);
  }
}
