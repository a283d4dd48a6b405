/*
 * Converts between strings and typed values such as numbers, dates, colours and AWT geometry.
 * convert looks up a Converter in a shared registry keyed by source and target class, and the
 * static block fills that registry with converters from String. The number and date parsers use
 * NumberFormat and DateFormat instances built for the default locale and try several formats in
 * turn. Each format method has a parse method that accepts its comma-separated output.
 */
package dev.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ValueConverters {
    /**
     * All formats are created once for the default locale and shared by every caller, so what
     * "1,234.5" means depends on that locale.
     */
    static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    static final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    /**
     * The argument 3 is DateFormat.SHORT. The fallback format below is built the same way.
     */
    static final DateFormat dateFormat = DateFormat.getDateInstance(3);
    static final DateFormat fallbackDateFormat = DateFormat.getDateInstance(3);
    /**
     * Maps the source class name joined directly to the target class name, such as
     * "java.lang.String" followed by "java.lang.Double", to a Converter.
     */
    static final Map converters = new HashMap<>();
    static final String defaultSeparator = ",";
    public static final String fieldSeparator = ",";
    public static final String valueSeparator = ",";

    public interface Converter {
        Object convert(Object obj);
    }

    /**
     * Removes control characters, then parses with parseDate; a ParseException gives null, and a
     * null value throws NullPointerException from toString.
     */
    public static class DateConverter implements Converter {
        @Override
        public Object convert(Object value) {
            Date date = null;
            try {
                date = ValueConverters.parseDate(StringUtil.removeControlChars(value.toString()));
            } catch (ParseException parseException) {
            }
            return date;
        }
    }

    /**
     * Parses as a double and then truncates, so "12.7" gives 12 and "-3.9" gives -3. Values beyond
     * the int range clamp through Double.intValue.
     */
    public static class IntegerConverter implements Converter {
        @Override
        public Object convert(Object value) {
            Integer n = null;
            try {
                n = new Integer(new Double(ValueConverters.parseDoubleValue(StringUtil.removeControlChars(value.toString()))).intValue());
            } catch (ParseException parseException) {
            }
            return n;
        }
    }

    /**
     * Works like IntegerConverter but truncates to long.
     */
    public static class LongConverter implements Converter {
        @Override
        public Object convert(Object value) {
            Long n = null;
            try {
                n = new Long(new Double(ValueConverters.parseDoubleValue(StringUtil.removeControlChars(value.toString()))).longValue());
            } catch (ParseException parseException) {
            }
            return n;
        }
    }

    public static class DoubleConverter implements Converter {
        @Override
        public Object convert(Object value) {
            Double n = null;
            try {
                n = new Double(ValueConverters.parseDoubleValue(StringUtil.removeControlChars(value.toString())));
            } catch (ParseException e) {
            }
            return n;
        }
    }

    /**
     * A later registration for the same pair replaces the earlier one.
     */
    public static void registerConverter(Class sourceClass, Class targetClass, Converter converter) {
        converters.put(sourceClass.getName() + targetClass.getName(), converter);
    }

    /**
     * A registered converter's result is returned even when it is null. With no converter, a
     * String target gets value.toString(), and any other target gets the value back unchanged; for
     * example, Integer 5 to String gives "5".
     */
    public static Object convert(Class sourceClass, Class targetClass, Object value) {
        Object result = value;
        Converter converter = findConverter(sourceClass, targetClass);
        if (converter != null) {
            result = converter.convert(value);
            if (!StringUtil.breakFlag) {
                return result;
            }
        }
        if (targetClass.equals(String.class)) {
            result = value.toString();
        }
        return result;
    }

    public static Converter findConverter(Class sourceClass, Class targetClass) {
        return (Converter) converters.get(sourceClass.getName() + targetClass.getName());
    }

    /**
     * Tries the strict Integer.parseInt first and then the locale number format, so "1,000"
     * becomes 1000 in a locale that groups digits with commas. NumberFormat.parse stops at the
     * first character it cannot use, so "12abc" gives 12.
     */
    public static int parseIntValue(String sValue) throws ParseException {
        int value;
        try {
            value = Integer.parseInt(sValue);
        } catch (NumberFormatException e) {
            value = numberFormat.parse(sValue).intValue();
        }
        return value;
    }

    public static long parseLongValue(String sValue) throws ParseException {
        long value;
        try {
            value = Long.parseLong(sValue);
        } catch (NumberFormatException e) {
            value = numberFormat.parse(sValue).longValue();
        }
        return value;
    }

    public static float parseFloatValue(String sValue) throws ParseException {
        float value;
        try {
            value = Float.parseFloat(sValue);
        } catch (NumberFormatException e) {
            value = numberFormat.parse(sValue).floatValue();
        }
        return value;
    }

    /**
     * Parses as a plain number first and then as currency, then scales to hundredths and rounds;
     * "12.5" gives 1250.
     */
    public static long parseCurrencyCents(String sValue) throws ParseException {
        long value;
        try {
            value = Math.round(numberFormat.parse(sValue).doubleValue() * 100.0);
        } catch (ParseException e) {
            value = Math.round(currencyFormat.parse(sValue).doubleValue() * 100.0);
        }
        return value;
    }

    /**
     * A trailing "%" selects the percent format, so "50%" gives 0.5. Otherwise the number format
     * is tried, then currency, then percent, and the last ParseException reaches the caller.
     */
    public static double parseDoubleValue(String sValue) throws ParseException {
        double d;
        try {
            d = (sValue.trim().endsWith("%") ? percentFormat : numberFormat).parse(sValue).doubleValue();
        } catch (ParseException e) {
            try {
                d = currencyFormat.parse(sValue).doubleValue();
            } catch (Exception e2) {
                d = percentFormat.parse(sValue).doubleValue();
            }
        }
        return d;
    }

    /**
     * Tries the primary short date format and then the fallback; if both fail, the fallback's
     * ParseException is thrown.
     */
    public static Date parseDate(String sValue) throws ParseException {
        Date date;
        try {
            date = dateFormat.parse(sValue);
        } catch (ParseException e) {
            date = fallbackDateFormat.parse(sValue);
        }
        return date;
    }

    /**
     * The Color(int) constructor uses only the low 24 bits and makes the colour opaque, so any
     * alpha in the number is ignored.
     */
    public static Color parseColor(String sValue) {
        return new Color(Integer.parseInt(sValue));
    }

    /**
     * getRGB includes alpha in the top byte, so opaque colours give negative numbers; opaque black
     * gives "-16777216", which parseColor reads back as black.
     */
    public static String formatColor(Color c) {
        return String.valueOf(c.getRGB());
    }

    /**
     * StringTokenizer skips empty fields, missing fields stay 0 and extra fields are ignored, so
     * "10,20,30" gives Rectangle(10,20,30,0). Spaces are not trimmed, and a field such as " 20"
     * throws NumberFormatException.
     */
    public static Rectangle parseRectangle(String sValue) {
        boolean z = StringUtil.breakFlag;
        int i = 0;
        StringTokenizer st = new StringTokenizer(sValue, fieldSeparator);
        int[] value = new int[4];
        while (true) {
            if (!st.hasMoreTokens() || i >= value.length) {
                break;
            }
            value[i] = Integer.parseInt(st.nextToken());
            i++;
            if (z) {
                break;
            }
        }
        return new Rectangle(value[0], value[1], value[2], value[3]);
    }

    /**
     * Writes "x,y,width,height", the order parseRectangle expects.
     */
    public static String formatRectangle(Rectangle r) {
        StringBuffer buf = new StringBuffer();
        buf.append(r.x);
        buf.append(fieldSeparator);
        buf.append(r.y);
        buf.append(fieldSeparator);
        buf.append(r.width);
        buf.append(fieldSeparator);
        buf.append(r.height);
        return buf.toString();
    }

    /**
     * Reads "width,height" with the same tokenizer rules as parseRectangle; a missing field is 0.
     */
    public static Dimension parseDimension(String sValue) {
        boolean z = StringUtil.breakFlag;
        int i = 0;
        StringTokenizer st = new StringTokenizer(sValue, fieldSeparator);
        int[] value = new int[2];
        while (true) {
            if (!st.hasMoreTokens() || i >= value.length) {
                break;
            }
            value[i] = Integer.parseInt(st.nextToken());
            i++;
            if (z) {
                break;
            }
        }
        return new Dimension(value[0], value[1]);
    }

    public static String formatDimension(Dimension d) {
        StringBuffer buf = new StringBuffer();
        buf.append(d.width);
        buf.append(fieldSeparator);
        buf.append(d.height);
        return buf.toString();
    }

    /**
     * Reads "x,y" with the same tokenizer rules as parseRectangle; a missing field is 0.
     */
    public static Point parsePoint(String sValue) {
        boolean z = StringUtil.breakFlag;
        int i = 0;
        StringTokenizer st = new StringTokenizer(sValue, fieldSeparator);
        int[] value = new int[2];
        while (true) {
            if (!st.hasMoreTokens() || i >= value.length) {
                break;
            }
            value[i] = Integer.parseInt(st.nextToken());
            i++;
            if (z) {
                break;
            }
        }
        return new Point(value[0], value[1]);
    }

    public static String formatPoint(Point pt) {
        StringBuffer buf = new StringBuffer();
        buf.append(pt.x);
        buf.append(fieldSeparator);
        buf.append(pt.y);
        return buf.toString();
    }

    /**
     * Writes each byte as a signed decimal, so {1, -1} gives "1,-1", and an empty array gives "".
     */
    public static String formatBytes(byte[] bytes) {
        boolean z = StringUtil.breakFlag;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < bytes.length) {
            if (sb.length() > 0) {
                sb.append(valueSeparator);
            }
            sb.append((int) bytes[i]);
            i++;
            if (z) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Each trimmed field must fit in a byte, from -128 to 127. String.split drops trailing empty
     * fields, but an empty string still yields one empty field, which Byte.parseByte rejects.
     */
    public static byte[] parseBytes(String s) {
        boolean z = StringUtil.breakFlag;
        String[] sa = s.split(valueSeparator);
        byte[] bytes = new byte[sa.length];
        int i = 0;
        while (i < sa.length) {
            bytes[i] = Byte.parseByte(sa[i].trim());
            i++;
            if (z) {
                return bytes;
            }
        }
        return bytes;
    }

    /**
     * Uses the same layout as formatBytes, with long values.
     */
    public static String formatLongs(long[] values) {
        boolean z = StringUtil.breakFlag;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < values.length) {
            if (sb.length() > 0) {
                sb.append(valueSeparator);
            }
            sb.append(values[i]);
            i++;
            if (z) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Trims each field before parsing; like parseBytes, an empty string yields one empty field,
     * which Long.parseLong rejects.
     */
    public static long[] parseLongs(String s) {
        boolean z = StringUtil.breakFlag;
        String[] sa = s.split(valueSeparator);
        long[] values = new long[sa.length];
        int i = 0;
        while (i < sa.length) {
            values[i] = Long.parseLong(sa[i].trim());
            i++;
            if (z) {
                return values;
            }
        }
        return values;
    }

    static {
        // Runs when the class loads, so the converters from String are registered before any
        // convert or findConverter call; other pairs fall back to the rules in convert.
        registerConverter(String.class, Double.class, new DoubleConverter());
        registerConverter(String.class, Long.class, new LongConverter());
        registerConverter(String.class, Integer.class, new IntegerConverter());
        registerConverter(String.class, Date.class, new DateConverter());
    }
}
