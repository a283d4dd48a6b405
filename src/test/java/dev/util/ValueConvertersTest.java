/*
 * Checks that amount and percentage text produced by the default locale's NumberFormat parses back
 * to its value, so the checks hold in any locale; for example 2.11 becomes 211 cents.
 */
package dev.util;

import static org.junit.Assert.*;

import java.text.NumberFormat;

import org.junit.Test;

public class ValueConvertersTest {

    @Test
    public void amountsAndPercentagesParseToTheirValue() throws Exception {
        assertEquals(211, ValueConverters.parseCurrencyCents(NumberFormat.getNumberInstance().format(2.11)));
        assertEquals(0.5, ValueConverters.parseDoubleValue(NumberFormat.getPercentInstance().format(0.5)), 0.0);
        assertEquals(1234.5, ValueConverters.parseDoubleValue(NumberFormat.getNumberInstance().format(1234.5)), 0.0);
    }
}
