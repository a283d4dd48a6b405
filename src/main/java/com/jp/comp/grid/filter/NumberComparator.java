package com.jp.comp.grid.filter;

import java.text.NumberFormat;

public class NumberComparator extends TypedComparator {

  /**
   * Constructor for NumberComparator.
   */
  public NumberComparator()
  {
    super();
  }

  public final static NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();
  private final static String strings;

  public boolean hasValue(Object object)
  {
    return object != null && object instanceof Number;
  }

  public boolean hasNoValue(Object object)
  {
    return object == null;
  }

  public boolean equal(Object object, String value)
  {
    double dValue =Double.NaN;
    try
    {
     dValue = parseNumber(value);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return !Double.isNaN(dValue) && hasValue(object) && ((Number)object).doubleValue()==dValue;
  }


  public boolean notEqual(Object object, String value)
  {
    return !equal(object, value);
  }


  public boolean more(Object object, String value)
  {
    double dValue =Double.NaN;
    try
    {
     dValue = parseNumber(value);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return !Double.isNaN(dValue) && hasValue(object) && ((Number)object).doubleValue()>dValue;
  }


  public boolean less(Object object, String value)
  {
    double dValue =Double.NaN;
    try
    {
     dValue = parseNumber(value);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return !Double.isNaN(dValue) && hasValue(object) && ((Number)object).doubleValue()<dValue;
  }


  public boolean moreOrEquals(Object object, String value)
  {
    return more(object, value) || equal(object, value);
  }


  public boolean lessOrEquals(Object object, String value)
  {
    return less(object, value) || equal(object, value);
  }


  public boolean isPositive(Object object)
  {
    return hasValue(object) && ((Number)object).doubleValue()>= 0;
  }


  public boolean isNegative(Object object)
  {
    return hasValue(object) && ((Number)object).doubleValue()< 0;
  }


  public boolean inList(Object object, String value)
  {
    boolean fStopAfterFirst = FilterCondition.fStopAfterFirst;
    boolean result = false;

    if(hasValue(object))
    {

      String values[] = value.split(",");

      for (int i = 0; i < values.length; i++)
      {
        if(equal(object, values[i]))
        {
          result = true;
          if(!fStopAfterFirst)
          break;
        }
        if(fStopAfterFirst)
          break;
      }
    }
    return result;
  }


  public boolean notInList(Object object, String value)
  {
    return !inList(object, value);
  }

  protected double parseNumber(String value) throws Exception
  {
    double dResult = 0;
    try
    {
     Number number = NUMBER_FORMAT.parse(value.trim());
     dResult=number.doubleValue();
    }
    catch(java.text.ParseException e)
    {
      throw new Exception(strings+value);
    }
    return dResult;
  }

  // Decodes the parse error message prefix.
  static
  {
    char chars[] = ":J\u0009:9\u001a@_5 \u001eF\u001a)oS".toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      char c = chars[i];
      switch(i % 5)
      {
      case 0:
        c = (char)(c ^ 0x73);
        break;

      case 1:
        c = (char)(c ^ 0x24);
        break;

      case 2:
        c = (char)(c ^ 0x7f);
        break;

      case 3:
        c = (char)(c ^ 0x5b);
        break;

      default:
        c = (char)(c ^ 0x55);
        break;
      }
      chars[i] = c;
    }

    strings = (new String(chars)).intern();
  }
}
