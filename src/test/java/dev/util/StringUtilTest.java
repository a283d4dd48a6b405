/*
 * Checks StringUtil's wildcard matching, digest strings, control-character removal, ${name}
 * variable expansion and the decimal byte-string round trip.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void wildcardMatchesStarAndQuestionMarkAndQuotesTheRest() {
        assertTrue(StringUtil.matchesWildcard("license.lic", "*.lic"));
        assertTrue(StringUtil.matchesWildcard("a1c", "a?c"));
        assertFalse(StringUtil.matchesWildcard("abbc", "a?c"));
        // The '.' in the pattern is literal, so "licenseXlic" does not match "*.lic".
        assertFalse(StringUtil.matchesWildcard("licenseXlic", "*.lic"));
        assertTrue(StringUtil.matchesWildcardIgnoreCase("README.TXT", "readme.*"));
        // A null input never matches, even against "*".
        assertFalse(StringUtil.matchesWildcard(null, "*"));
    }

    @Test
    public void digestIsStableAndDiffersByInput() {
        String d = StringUtil.digestString("secret");
        assertNotNull(d);
        assertEquals(d, StringUtil.digestString("secret"));
        assertNotEquals(d, StringUtil.digestString("Secret"));
        // The salted digest differs from the plain one for the same input, and digests depend on
        // letter case.
        assertNotEquals(d, StringUtil.saltedDigestString("secret"));
        for (int i = 0; i < 20; i++) {
            // The length stays the same for every input, as a fixed-length hex digest would, and
            // the salted form keeps a fixed length too.
            assertEquals("two hex digits a byte", d.length(), StringUtil.digestString("secret" + i).length());
            assertEquals(StringUtil.saltedDigestString("secret").length(), StringUtil.saltedDigestString("secret" + i).length());
        }
    }

    @Test
    public void controlCharsAreRemovedAndTheRestTrimmed() {
        // " a\tb c\n" loses its tab and newline, keeps the inner space and is trimmed, giving "ab
        // c".
        assertEquals("ab c", StringUtil.removeControlChars(" a\tb c\n"));
    }

    @Test
    public void variablesAreExpandedAndCyclesRefused() {
        Map config = new HashMap();
        config.put("name", "${first} X");
        config.put("first", "Ann");
        // Expansion repeats: ${name} becomes "${first} X", then "Ann X".
        assertEquals("Hello Ann X!", StringUtil.expandVariables("Hello ${name}!", config));
        assertArrayEquals(new String[] { "${a}" }, StringUtil.wrapEach(new String[] { "a" }));
        // A variable that refers to itself must raise IllegalStateException rather than loop
        // forever.
        config.put("loop", "${loop}");
        try {
            StringUtil.expandVariables("${loop}", config);
            fail("a cyclical variable must be refused");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void decimalBytesRoundTrip() {
        byte[] bytes = { 1, -2, 127 };
        assertArrayEquals(bytes, StringUtil.decimalStringToBytes(StringUtil.bytesToDecimalString(bytes)));
    }
}
