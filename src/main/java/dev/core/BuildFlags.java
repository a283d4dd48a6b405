/*
 * Declares one compile-time int constant, controlFlag, fixed at 0.
 */
package dev.core;

public interface BuildFlags {
    int controlFlag = 0;
}
