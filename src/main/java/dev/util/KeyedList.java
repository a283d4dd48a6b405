/*
 * A List whose elements can also be looked up by a key object.
 */
package dev.util;

import java.util.List;

public interface KeyedList extends List {

  public Object get(Object key);

}
