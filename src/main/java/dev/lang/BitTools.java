package dev.lang;

/**
 * Bit mask helpers.
 */
public class BitTools {

    /** Returns <code>true</code> if any bit of the mask is set in the value. */
    public static boolean checkBit(int value, int mask) {
        return (value & mask) != 0;
    }

    /** Returns the value with the bits of the mask set or cleared. */
    public static int toggleBit(int value, int mask, boolean on) {
        return on ? (value | mask) : (value & ~mask);
    }
}
