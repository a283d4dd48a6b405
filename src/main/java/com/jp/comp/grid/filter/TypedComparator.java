/*
 * Base for per-type filter comparators that dispatch a filter operator to a test method of the
 * same name. At construction the runtime subclass is introspected into a name-to-Method map.
 * compare looks up the operator code there and invokes the method reflectively with the cell
 * object and, for binary operators, the operand string.
 */
package com.jp.comp.grid.filter;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

/**
 * Abstract grid comparator for a specific type.
 */
public abstract class TypedComparator 
{

  /**
   * Keyed by method name; an operator code matching no name makes compare return false.
   */
  protected java.util.HashMap fMethods = null;
  
  private  static final String lookupStrings[];

 
  public TypedComparator()
  {
    super();

    // getClass() here is the runtime subclass, so its operator methods are mapped even before
    // subclass constructors run.
    fMethods = getMethods(this);
  }

  public abstract boolean hasValue(Object object);

  public abstract boolean hasNoValue(Object object);


  public boolean compare(Object object, String value, FilterOperator operator)
  {
    boolean fStopAfterFirst = FilterCondition.fStopAfterFirst;
    boolean result = false;
    Method method = (Method)fMethods.get(operator.getCode());

    if(method!=null)
    {
      try
      {
        // With fStopAfterFirst unset, a binary operator returns after the two-argument call;
        // otherwise control falls through to the one-argument call used for unary operators.
        if(operator.isBinary())
        {
          result = ((Boolean)method.invoke(this, new Object[]{object, value})).booleanValue();
          if(!fStopAfterFirst)
          return result;
        }
        return ((Boolean)method.invoke(this, new Object[]{object})).booleanValue();
      }
      catch(Exception e)
      {
        e.printStackTrace();
        if(!fStopAfterFirst)
          return result;
      }
    }
    // Reached when no method matches the code, or after a failed call with fStopAfterFirst set;
    // prints the code and class name to stderr.
    System.err.println(lookupStrings[0]+operator.getCode()+ lookupStrings[1]+getClass().getName());
    return result;
  }


  /**
   * Maps the name of each method of the object's class to its method.
   */
  protected java.util.HashMap getMethods(Object object)
  {
    final boolean fStopAfterFirst = FilterCondition.fStopAfterFirst;
    BeanInfo info = null;
    final java.util.HashMap result = new java.util.HashMap();

    try
    {
      info = Introspector.getBeanInfo(object.getClass());
    }
    catch(IntrospectionException e)
    {
      e.printStackTrace();
    }

    MethodDescriptor methods[] = info.getMethodDescriptors();
    for(int i=0; i<methods.length; i++)
    {
      final MethodDescriptor md = methods[i];
      // Overloaded methods share one name, so only the last one put for that name stays in the
      // map.
      result.put(md.getName(), md.getMethod());
      if(fStopAfterFirst)
        break;
    }

    return result;
  }
  static
  {
    lookupStrings = new String[2];
    // Builds the two message fragments used in compare; each character is XORed with one of five
    // keys picked by its position modulo 5.
    char chars[] = "RU#NLiJ4\u001c".toCharArray();
    for(int i = 0; i < chars.length; i++) 
    {
      char c = chars[i];
      switch(i % 5) 
      {
      case 0: 
        c = (char)(c ^ 0x1d);
        break;

      case 1:
        c = (char)(c ^ 0x25);
        break;

      case 2:
        c = (char)(c ^ 0x46);
        break;

      case 3:
        c = (char)(c ^ 0x3c);
        break;

      default:
        c = (char)(c ^ 0x2d);
        break;
      }
      chars[i] = c;
    }

    lookupStrings[0] = (new String(chars)).intern();
    char chars2[] = "=K)H\rnP6LBoQ#X\r\u007f\\f".toCharArray();
    for(int i = 0; i < chars2.length; i++) 
    {
      char c2 = chars2[i];
      switch(i % 5) 
      {
      case 0: 
        c2 = (char)(c2 ^ 0x1d);
        break;

      case 1:
        c2 = (char)(c2 ^ 0x25);
        break;

      case 2:
        c2 = (char)(c2 ^ 0x46);
        break;

      case 3:
        c2 = (char)(c2 ^ 0x3c);
        break;

      default:
        c2 = (char)(c2 ^ 0x2d);
        break;
      }
      chars2[i] = c2;
    }

    lookupStrings[1] = (new String(chars2)).intern();
  }
}
