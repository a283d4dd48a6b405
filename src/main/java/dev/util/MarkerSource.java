/*
 * Joins Marker and KeyedList into one interface and adds no members of its own.
 */
package dev.util;

public interface MarkerSource extends Marker, KeyedList {
}
