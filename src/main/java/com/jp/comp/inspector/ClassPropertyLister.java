package com.jp.comp.inspector;

import java.util.List;

/**
 * A simple interface that needs to return a list of values which are
 * then simply displayed as proposal for default properties of a class.
 */

public interface ClassPropertyLister {
    /** 
      * @param typeClass a typeClass the property defaultProvider has to provide the values for.
      * @return A list of default values.
      */
    public List listFor(Class typeClass);
}
