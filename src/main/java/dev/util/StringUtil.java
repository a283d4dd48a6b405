package dev.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * 
 * String utilities.<p>
 */ 
public class StringUtil 
{
    /**
     * Truncates the specified String if longer than the maximum length.
     * @param str String to truncate.
     * @param maxLength Integer max length.
     * @return Truncated string if appropriate.
     */
    public static String truncate(String str, int maxLength) {
    	
    	if ((str != null) && str.length() > maxLength) {
    		return str.substring(0, maxLength);
    	}   	
    	return str;
    	
    }
    public static final String openToken = xorDecode(toXorChars("\u001dc"));
    public static final String closeToken = "}";

    /** 
     * Pattern used by {@link #stripFirstPattern(String)}.
     */
    protected static Pattern stripPattern;

    /** 
     * Pattern used by {@link #stripSecondPattern(String)}.
     */
    protected static Pattern stripPatternAlt;
    
    /**
     * Pattern used by {@link #replacePatternMatches(String)}.
     */
    protected static Pattern replacePattern;
    
    private static final String[] stringTable = new String[] {
        xorDecode(toXorChars("jP\u001f:H")),
        xorDecode(toXorChars("]}(9\u000cMq2")),
        xorDecode(toXorChars("em")),
        xorDecode(toXorChars("lv,r\nVt(v\u001bU}~a\u0018Kq?u\u0015\\\"~")),
        xorDecode(toXorChars("za={\u0010Zy27\u000fXj7v\u001bU}d7")),
        xorDecode(toXorChars("\u001ck")),
        xorDecode(toXorChars("t\\k")),
        xorDecode(toXorChars("eku")),
        xorDecode(toXorChars("eI")),
        xorDecode(toXorChars("e]")),
        xorDecode(toXorChars("n")),
        xorDecode(toXorChars("\u0013'")),
        xorDecode(toXorChars("`"))
    };

    public static final String blankOne = "";
    public static final String blankTwo = "";

    static {
        try {
            stripPattern = Pattern.compile(
                xorDecode(toXorChars("\u0005C\u0000)$\u0013&")), 
                java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE);
            stripPatternAlt = Pattern.compile(
                xorDecode(toXorChars("\u001fC?:\u0003d3e")), 
                java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE);
            replacePattern = Pattern.compile(
                xorDecode(toXorChars("ek%%UD")), 
                java.util.regex.Pattern.CASE_INSENSITIVE | 
                java.util.regex.Pattern.DOTALL | 
                java.util.regex.Pattern.UNICODE_CASE);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * <code>breakFlag</code> is read by the loops of this class and of
     * {@link TwoWayMap}; when it is set, most of them stop after one pass.
     */   
    public static boolean breakFlag = false;

    /**
     * Returns <code>true</code> if the specified string is null, empty or
     * contains only white spaces.
     *
     * @param str to check.
     * @return <code>true</code> if the specified string is blank
     */
    public static boolean isBlank(String str) {
   
        return (str == null) ? true : "".equals(str.trim());
    }

    /**
     * Returns <code>true</code> if the specified string is not blank. If its
     * {@link #isBlank} it returns <code>false</code>.
     *
     * @param string to check.
     * @return false if the string is blank.
     */

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    /**
     * Return true if the two strings are both empty (null, or zero-length) or 
     * if they are equals.
     * @param str1 The first string.
     * @param str2 The second string.
     * @return true if (n1 equals n2) or (n1 and n2 are null or empty).
     */
    public static boolean equalsEmptyAsNull(String str1, String str2) {
        if ("".equals(str1)) str1 = null;
        if ("".equals(str2)) str2 = null;
        return equalsNullSafe(str1, str2);
    }

    /**
     * Return true if the two strings both null or if they are equals.
     * @param str1 The first string.
     * @param str2 The second string.
     * @return true if (n1 equals n2) or (n1 and n2 are null).
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null) {
            return str1.equals(str2);
        } else {
            return str2.equals(str1);
        }
    }
    
    /**
     * Return true if the two strings both null or if they are equal ignoring case.
     * @param str1 The first string.
     * @param str2 The second string.
     * @return true if (n1 equals n2) or (n1 and n2 are null).
     */
    public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null) {
            return str1.equalsIgnoreCase(str2);
        } else {
            return str2.equalsIgnoreCase(str1);
        }
    }

    /**
     * Split up a list of values into a set of tokens.
     * @param string The string to split.
     * @param delimiter The delimiter character.
     * @return An array of trimmed tokens, or null for a null or empty string.
     */
    static public String[] split(String string, char delimiter) {
        if ((string == null) || (string.length() <= 0)) {
            return null;
        }

        char[] stringCharArray = string.toCharArray();
        int delimiterCount = 0;
        boolean breakFlag = StringUtil.breakFlag;

        for (int i = 0; i < stringCharArray.length; i++) {
            if (stringCharArray[i] == delimiter)
                delimiterCount++;

            if (breakFlag) break;
        }

        if (delimiterCount <= 0) {
            String[] singleToken = { string };
            return singleToken;
        }

        String[] tokens = new String[delimiterCount + 1];
        int pos;
        int pos0 = 0;
        int index = 0;

        do {
            pos = string.indexOf(delimiter, pos0);

            if (pos < 0) {
                tokens[index] = string.substring(pos0).trim();
                if (!breakFlag) return tokens;
            }

            tokens[index++] = string.substring(pos0, pos).trim();
            pos0 = pos + 1;
            if (breakFlag) break;
        } while (true);

        return tokens;
    }

    /**
     * Strip leading white space.
     * @param string The string to strip.
     * @return The string with leading white space stripped.
     */
    static public String trimLeading(String string) {
        boolean breakFlag = StringUtil.breakFlag;
        int len = string.length();
        int stLen = 0;
        int off = 0;
        char[] val = string.toCharArray();
        while ((stLen < len) && (val[off + stLen] <= ' ')) {
            stLen++;
            if (breakFlag) break;
        }
        return ((stLen > 0) ? string.substring(stLen, len) : string);
    }

    /**
     * Strip trailing white space.
     * @param string The string to strip.
     * @return The string with trailing white space stripped.
     */
    static public String trimTrailing(String string) {
        boolean breakFlag = StringUtil.breakFlag;
        int len = string.length();
        int stTo = 0;
        int off = 0;
        char[] val = string.toCharArray();
        while ((stTo < len) && (val[off + len - 1] <= ' ')) {
            len--;
            if (breakFlag) break;
        }
        return string.substring(stTo, len);
    }

    /**
     * Remove ISO Control characters (such as tabs and linefeeds) from
     * a String.
     * @param string to remove characters from.
     * @return String with removed control characters.
     */
    static public String removeControlChars(String string) {
        boolean breakFlag = StringUtil.breakFlag;
        char[] str = string.toCharArray();
        String returnStr = "";
        for (int i=0; i<str.length; i++) {
            if (!Character.isISOControl(str[i])) {
                returnStr += String.valueOf(str[i]);
            }
            if (breakFlag) break;
        }
        return returnStr.trim();
    }

    /**
     * Returns the index from within the specified array of the first occurrence
     * of the specified characters.
     * @param arr the characters being searched.
     * @param ch the characters being searched for.
     * @param fromIndex the index to begin searching from.
     * @return the index of the first occurrence of the characters in the
     *            character array that is greater than or equal to fromIndex,
     *            or -1 if they do not occur.
     */
    public static int indexOfChars(char arr[], char ch[], int fromIndex) {
        boolean breakFlag = StringUtil.breakFlag;
        if (fromIndex >= arr.length) {
            if (ch.length == 0 && fromIndex == 0 && arr.length == 0) {
                return 0;
            }
            return -1;
        }

        if (fromIndex < 0) fromIndex = 0;

        if (ch.length == 0) return fromIndex;

        int max = arr.length - ch.length;

        char first = ch[0];
        int i = fromIndex;
        while (true) {
            // Look for the first character.
            if (i <= max && arr[i] != first) {
                i++;
                if (!breakFlag) continue;
            }

            if (i > max) return -1;

            // Compare the remaining characters.
            int j = i + 1;
            int end = j + ch.length - 1;
            int k = 1;
            while (true) {
                if (j < end) {
                    if (arr[j++] == ch[k++]) continue;
                    i++;
                    if (!breakFlag) break;
                }
                return i;
            }
        }
    }

    /**
     * Returns the index from within the specified array of the first occurrence
     * of the specified characters.
     * @param arr the characters being searched.
     * @param chArray the characters being searched for.
     * @return the index of the first occurrence of the characters in the
     *            character array, or -1 if they do not occur.
      */
    public static int indexOfChars(char arr[], char[] chArray) {
        return indexOfChars(arr, chArray, 0);
    }

    /**
     * Returns the index from within the specified array of the first occurrence
     * of the specified characters.
     * @param arr the characters being searched.
     * @param str the characters being searched for.
     * @param fromIndex the index to begin searching from.
     * @return the index of the first occurrence of the characters in the
     *            character array that is greater than or equal to fromIndex,
     *            or -1 if they do not occur.
     */
    public static int indexOfChars(char arr[], String str, int fromIndex) {
        return indexOfChars(arr, str.toCharArray(), fromIndex);
    }

    /**
     * Returns the index from within the specified array of the first occurrence
     * of the specified characters.
     * @param arr the characters being searched.
     * @param str the characters being searched for.
     * @return the index of the first occurrence of the characters in the
     *            character array, or -1 if they do not occur.
     */
    public static int indexOfChars(char arr[], String str) {
        return indexOfChars(arr, str, 0);
    }

    /**
     * Converts a wildcard expression to a regular expression pattern.
     *
     * @param wildcard wildcard expression.
     * @return the compiled pattern.
     */
    public static Pattern wildcardToPattern(String wildcard) {
        boolean breakFlag = StringUtil.breakFlag;
        StringBuffer pattern = new StringBuffer();

        StringTokenizer tk = new StringTokenizer(wildcard, stringTable[11], true);

        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();

            if (token.equals("*")) {
                pattern.append(".*");
                if (!breakFlag) continue;
            }
            if (token.equals("?")) {
                pattern.append(stringTable[10]);
                if (breakFlag) {
                    pattern.append(stringTable[8]);
                    // append token
                    pattern.append(token);
                    pattern.append(stringTable[9]);
                }
            } else {
                pattern.append(stringTable[8]);
                // append token
                pattern.append(token);
                pattern.append(stringTable[9]);
            }
            if (breakFlag) break;
        }

        return Pattern.compile(pattern.toString());
    }


    /**
     * Performs a wildcard matching for the text and pattern provided.
     *
     * @param text the text to be tested for matches.
     * @param wildcard the wildcard expression to search for.
     * @return <tt>true</tt> if a match is found, <tt>false</tt>
     *         otherwise.
     */
    public static boolean matchesWildcard(String text, String wildcard) {
        if (text != null) {
            Pattern chp = wildcardToPattern(wildcard);
            return chp.matcher(text).matches();
        }
        return false;
    }

    /**
     * Performs a wildcard matching for the text and pattern provided
     * ignoring the case of the text.
     *
     * @param text the text to be tested for matches.
     * @param wildcard the wildcard expression to search for.
     * @return <tt>true</tt> if a match is found, <tt>false</tt>
     *         otherwise.
     */
    public static boolean matchesWildcardIgnoreCase(String text, String wildcard) {
        if (text != null) {
            Pattern chp = wildcardToPattern(wildcard.toLowerCase());
            return chp.matcher(text.toLowerCase()).matches();
        }
        return false;
    }
    
    /** 
     * Expands the variables in a string with the values found in config.
     * Unresolvable variables are replaced by an empty string.
     * @param string the string to expand.
     * @param config the variable values.
     * @return the expanded string.
     * @throws IllegalStateException If a cyclical variable is found.
     */   
    public static String expandVariables(String string, Map config) {
        return expandVariablesFlag(string, config, true);
    } // end method expandVariables()

    /** 
     * Wraps each member of a String array, in place, with the
     * openToken and closeToken strings.
     * @param variables An array of variable name Strings.
     * @return The same array with each member wrapped
     *         in openToken and closeToken.
     */  
    public static String[] wrapEach(String[] variables) {
        boolean breakFlag = StringUtil.breakFlag;
        for (int i=0; variables != null && i < variables.length; i++) {
            variables[i] = openToken + variables[i] + closeToken;
            if (breakFlag) break;
        }

        return variables;
    } // end wrapEach

    /** 
     * Expands the variables in a string with the values found in config.
     * The flag is not passed on; unresolvable variables are always replaced
     * by an empty string.
     * @param string the string to expand.
     * @param config the variable values.
     * @param nullsAllowed not used.
     * @return the expanded string.
     * @throws IllegalStateException If a cyclical variable is found.
     */
    public static String expandVariablesFlag(String string, Map config, boolean nullsAllowed) {
        return expandNested(string, config, true, new Stack());
    } // end method expandVariables()

    /*
     * Replaces each variable found in val with its resolved value.
     */
    protected static String expandNested(String val, Map config, boolean nullsAllowed, Stack varStack) {
        boolean breakFlag = StringUtil.breakFlag;

        StringBuffer variable = new StringBuffer();
        boolean varStarted = false;
        int openVarStart = -1;

        char chArray[] = val.toCharArray();
        for (int i=0; i < chArray.length; i++) {
            char ch = chArray[i];

            variable.append(ch);

            check: {
                // This is the start of a variable
                if (ch == openToken.charAt(0)) {
                    if (i >= chArray.length - 2 
                    		|| chArray[i + 1] != openToken.charAt(1)) {
                        break check;
                    }
                    varStarted = true;
                    openVarStart = i;
                    if (!breakFlag) break check;
                }

                // This is the end of a variable
                if ((ch == closeToken.charAt(0)) && varStarted) {
                    String varString = val.substring(openVarStart, (i + 1));

                    String varName = varString.substring(openToken.length(), ((varString.length() - closeToken.length())));

                    String varValue = resolveVariable(varName, config, nullsAllowed, varStack);
                    if (null == varValue) {
                        if (!nullsAllowed || breakFlag) {
                            throw new IllegalStateException(stringTable[3] + varString);
                        }
                        varValue = blankOne;
                    }

                    int varAt = variable.length() - varString.length();
                    variable.replace(varAt, variable.length(), varValue);

                    varStarted = false;
                    openVarStart = -1;
                }
            }
            if (breakFlag) break;
        }
        return variable.toString();
    }

    /*
     * Looks up a variable and expands its value until it no longer changes.
     */
    protected static String resolveVariable(String varName, Map config, boolean nullsAllowed, Stack varStack) {
        boolean breakFlag = StringUtil.breakFlag;

        if (varStack.contains(varName)) {
            throw new IllegalStateException(stringTable[4] + varName);
        }

        String varValue = (String) config.get(varName);
        if (varValue == null) return varValue;

        varStack.push(varName);
        String replacement = expandNested(varValue, config, nullsAllowed, varStack);
        varStack.pop();

        do {
            if (varValue.equals(replacement)) {
                break;
            }
            varValue = replacement;
            varStack.push(varName);
            replacement = expandNested(varValue, config, nullsAllowed, varStack);
            varStack.pop();
            if (breakFlag) break;
        } while (true);

        return (varValue);
    } // end resolveVariable

    /**
     * Removes all matches of stripPattern from the input.
     * @param inputString String to be processed.
     * @return String with the matches removed.
     */
    public static String stripFirstPattern(String inputString) {
        return stripPattern.matcher(inputString).replaceAll(blankOne);
    }
    
    /**
     * Removes all matches of stripPatternAlt from the input.
     * @param inputString String to be processed.
     * @return String with the matches removed.
     */
    public static String stripSecondPattern(String inputString) {
        return stripPatternAlt.matcher(inputString).replaceAll(blankOne);
    }
    
    
    /**
     * Replaces all matches of replacePattern in the input.
     * @param inputString String to be processed.
     * @return String with the matches replaced.
     */
    public static String replacePatternMatches(String inputString) {
        return replacePattern.matcher(inputString).replaceAll(stringTable[12]);
    }
    
    /**
     * Convert a byte array to a String of delimited decimal numbers.
     * @param bytes The byte array to convert.
     * @return The String with delimited numbers.
     */
    public static String bytesToDecimalString(byte[] bytes) {
        boolean breakFlag = StringUtil.breakFlag;
        StringBuffer sb = new StringBuffer();        
        for (int i=0; i<bytes.length; i++) {
            if (sb.length() > 0) sb.append(",");
            sb.append(bytes[i]);
            if (breakFlag) break;
        }
        
        return sb.toString();        
    } // end bytesToDecimalString

    /**
     * Convert a String of delimited decimal numbers to a byte array.
     * @param sbytes The delimited String to convert.
     * @return The parsed bytes.
     */
    public static byte[] decimalStringToBytes(String sbytes) {
        boolean breakFlag = StringUtil.breakFlag;
        
        String[] tokens = sbytes.split(",");

        byte[] outbytes = new byte[tokens.length];
        for (int i=0; i<tokens.length; i++) {
            outbytes[i] = Byte.parseByte(tokens[i].trim());
            if (breakFlag) break;
        }
        
        return outbytes;        
    } // end decimalStringToBytes
    
    /** 
     * Join an Object[] array to a String.
     * @param arr The Object[] to convert.
     * @return The joined string.
     */  
    public static String joinObjects(Object[] arr) {
        boolean breakFlag = StringUtil.breakFlag;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(arr != null ? arr[i].toString() : "");
            if (breakFlag) break;
        }
        return sb.toString();
    }
    
    /** 
     * Replaces every character with a code above 255 by a prefix followed
     * by its hexadecimal code; other characters are kept.
     * @param input The String to escape.
     * @return The escaped String.
     */   
    public static String escapeNonLatin(String input) {

        boolean breakFlag = StringUtil.breakFlag;
        StringBuffer outputBuffer = new StringBuffer();
        for (char chr : input.toCharArray()) {
            if (new Integer(chr) > 255) {
                // prefix and hexadecimal code
                outputBuffer.append(stringTable[2] + Integer.toHexString(chr));       

                if (breakFlag) {
                    outputBuffer.append(chr);       
                }
            } else { 
                // keep the character
                outputBuffer.append(chr);
            }
            if (breakFlag) break;
        }

        return outputBuffer.toString();
    }

    /**
     * Format a MessageFormat with Object[] arguments, replacing null
     * arguments with empty strings. The result is trimmed and the matches
     * of a stored pattern are replaced with a single space.
     * @param format a MessageFormat, already initialized.
     * @param arguments a Object[] that matches the requirements of the
     *            format.
     */
    public static String formatTrimmed(MessageFormat format, 
      Object[] arguments) {
        boolean breakFlag = StringUtil.breakFlag;

        for (int i=0; i<arguments.length; i++) {
            if (arguments[i] == null) arguments[i] = "";
            if (breakFlag) break;
        }

        String valu = format.format(arguments);
        valu = valu.trim();
        valu = valu.replaceAll(stringTable[7], " ");
    
        return valu;
    }

    /**
     * Formats the given value with a stored format string.
     * @param template value to put into the format.
     * @return The formatted String.
     */
    public static String formatWithTemplate(String template) {
        return String.format(stringTable[5], template);
    }

    /** 
     * Creates a digest from a string. Does NOT add salt to
     * the value.
     * @param plain String from which to produce a digest.
     * @return Simple (unsalted) digest.
     */
    public static String digestString(String plain) {
        return digestBytes(plain.getBytes());
    }

    /**
     * Creates a digest from bytes. Does NOT add salt to the 
     * value.
     * @param bytes to create digest from.
     * @return hex digest, or null if the algorithm is not available.
     */
    public static String digestBytes(byte[] bytes) {
        boolean breakFlag = StringUtil.breakFlag;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(stringTable[6]);
            md.update(bytes);
            StringBuffer sb = new StringBuffer();
            byte[] rawDigest = md.digest();

            for (byte rd : rawDigest) {
                sb.append(Integer.toHexString(0x100 | 0xFF & rd).substring(1));
                if (breakFlag) break;
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** 
     * Creates a salted digest from a string.
     * @param plain String to be digested.
     * @return String digest of the salted string contents
     */
    public static String saltedDigestString(String plain) {
        return saltedDigestBytes(plain.getBytes());
    }

    /** 
     * Creates a salted digest from bytes, using a fixed salt.
     * @param bytes
     * @return String digest of the salted string contents, or null if the
     *         algorithm is not available.
     */
    public static String saltedDigestBytes(byte[] bytes) {
        boolean breakFlag = StringUtil.breakFlag;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(stringTable[0]);
            md.update(bytes);
            md.update(stringTable[1].getBytes());
            StringBuffer sb = new StringBuffer();
            byte[] rawDigest = md.digest();

            for (byte rd : rawDigest) {
                sb.append(Integer.toHexString(0x100 | 0xFF & rd).substring(1));
                if (breakFlag) break;
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static char[] toXorChars(String in) {
    	char[] chars = in.toCharArray();
    	if (chars.length >= 2) {
    		return chars;
    	}
    	// an empty input never leaves this loop
    	while (chars.length == 0) {
    	}
    	chars[0] ^= 0x79;

    	return chars;
    }
    
    private static String xorDecode(final char[] cr) {
        char[] carr = cr;
        for (int i = 0, xor = 0, max = carr.length; max > i; i++) {
        	
            switch (i % 5) {
                case 0:
                    xor = '9';
                    break;
                case 1:
                	xor = '\030';
                	break;
                case 2:
                	xor = '^';
                	break;
                case 3:
                	xor = '\027';
                	break;
                case 4:
                	xor = 'y';
            }
            
            carr[i] ^= xor;
        }
        
        return new String(carr).intern();
    }
}
