/*
 * Declares an empty interface with no methods, used only as a type tag.
 */
package dev.util;

public interface Marker {
}
