/*
 * Supplies a key for a given object; implementations must be serializable.
 */
package dev.util;

import java.io.Serializable;

public interface KeyProvider extends Serializable {

  public Object getKeyForObject(Object o);

}
