/*
 * Case-insensitive, trim-aware string tests for grid filter conditions, reached by
 * TypedComparator.compare through the method whose name matches an operator code. The negating
 * tests return true whenever the positive test fails, blank cells included.
 */
package com.jp.comp.grid.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringComparator extends TypedComparator 
{



  public StringComparator()
  {
    super();
  }
  
  public boolean hasValue(Object object)
  {
    // A non-String object throws ClassCastException; null, "" and "   " all count as no value.
    return object != null && ((String) object).trim().length() > 0;
  }  

  public boolean hasNoValue(Object object)
  {
    return !hasValue(object);
  }
  
  public boolean equal(Object object, String value)
  {
    boolean result;
    // Both sides are trimmed, so " Abc " equals "abc".
    result = this.hasValue(object) && ((String) object).trim().equalsIgnoreCase(value.trim());
    return result;
  }
  
  public boolean notEqual(Object object, String value)
  {
    return !equal(object, value);
  }
  
  public boolean startsWith(Object object, String value)
  {
    boolean result;
    result = this.hasValue(object) && ((String) object).trim().toLowerCase().startsWith(value.trim().toLowerCase());
    return result;
  }

  public boolean endsWith(Object object, String value)
  {
    boolean result;
    result = this.hasValue(object) && ((String) object).trim().toLowerCase().endsWith(value.trim().toLowerCase());
    return result;
  }
  
  public boolean likes(Object object, String value)
  {
    boolean result = false;
    if(this.hasValue(object))
    {
       // value is a regular expression searched anywhere in the lowercased cell text, so "b.c"
       // matches "xabcx"; an invalid pattern throws PatternSyntaxException.
       Pattern pattern = Pattern.compile(value.toLowerCase(),0);
       Matcher matcher = pattern.matcher(((String)object).toLowerCase());
       result = matcher.find();
    }
    return result;
  }
  
  public boolean notLikes(Object object, String value)
  {
    return !likes(object, value);
  }

  public boolean inList(Object object, String value)
  {
    boolean fStopAfterFirst = FilterCondition.fStopAfterFirst;
    boolean result = false;

    if(this.hasValue(object))
    {

      // expected value is a comma-delimited list of objects.
      String values[] = value.split(",");

      for (int i = 0; i < values.length; i++)
      {
        // equal trims each piece, so list "red, Green" matches cell "green". When fStopAfterFirst
        // is set, the loop stops after the first list element whether or not it matched.
        if(this.equal(object, values[i]))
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
    return !this.inList(object, value);
  }
  
  
}
