/*
 * Checks the filter comparators for numbers, dates and strings, then GridFilterHelper matching
 * whole table rows against a GridFilter. Each comparator is called with a FilterOperator built
 * from a code string. List and range operands are comma-separated, and date operands are written
 * with DateComparator.DATE_FORMAT so that they parse back to the same day.
 */
package com.jp.comp.grid.filter;

import static org.junit.Assert.*;

import com.jp.comp.grid.dialog.ConditionDialog;

import java.util.Calendar;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class FilterEngineTest {

    /**
     * Uses the code as both name and label. The operator is flagged as taking an operand exactly
     * when one is given, so null marks a no-operand test such as isPositive.
     */
    private static boolean test(TypedComparator c, Object value, String code, String operand) {
        return c.compare(value, operand, new FilterOperator(code, code, operand != null));
    }

    /**
     * A local midnight Date with a 1-based month.
     */
    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /**
     * Formats with the comparator's own date format, so the operand parses back to the same day.
     */
    private static String text(Date d) {
        return DateComparator.DATE_FORMAT.format(d);
    }

    @Test
    public void numberOperatorsIncludingInList() {
        NumberComparator c = new NumberComparator();
        // Operands are strings parsed as numbers, negative values included.
        assertTrue(test(c, 5, "equal", "5") && test(c, -1, "equal", "-1") && test(c, 0, "more", "-1"));
        assertTrue(test(c, 5, "more", "4") && test(c, 5, "lessOrEquals", "5"));
        assertFalse(test(c, 5, "less", "5"));
        // inList splits the operand at commas and matches any one entry.
        assertTrue(test(c, 5, "inList", "1,5,7"));
        assertFalse(test(c, 6, "inList", "1,5,7"));
        assertTrue(test(c, 6, "notInList", "1,5,7"));
        // Zero counts as positive, and Long and double values are handled as well as int.
        assertTrue(test(c, 0, "isPositive", null) && test(c, -3L, "isNegative", null));
        assertTrue(test(c, -0.5, "isNegative", null) && !test(c, -0.5, "isPositive", null));
        assertTrue(test(c, null, "hasNoValue", null));
    }

    @Test
    public void dateOperatorsIncludingInListAndBetween() {
        DateComparator c = new DateComparator();
        Date d = day(2024, 3, 15);
        assertTrue(test(c, d, "equal", text(d)));
        // equal compares by day, so a time one hour later on the same date still matches.
        assertTrue(test(c, new Date(d.getTime() + 3600000L), "equal", text(d)));
        assertTrue(test(c, d, "inList", text(day(2024, 1, 1)) + "," + text(d)));
        assertFalse(test(c, d, "inList", text(day(2024, 1, 1)) + "," + text(day(2024, 3, 16))));
        assertTrue(test(c, d, "between", text(day(2024, 3, 1)) + "," + text(day(2024, 3, 31))));
        // between takes two comma-separated dates and includes both ends, so a one-day range
        // matches its own day.
        assertTrue(test(c, d, "between", text(d) + "," + text(d)));
        assertFalse(test(c, d, "between", text(day(2024, 3, 16)) + "," + text(day(2024, 4, 1))));
        // monthEquals ignores the year, so March 2020 matches March 2024, and dayNotEquals
        // compares the day.
        assertTrue(test(c, d, "monthEquals", text(day(2020, 3, 1))) && test(c, d, "dayNotEquals", text(day(2024, 3, 16))));
        assertTrue(test(c, new Date(), "today", null) && !test(c, d, "thisWeek", null));
        // An operand that does not parse makes the test return false instead of throwing.
        assertFalse(test(c, d, "equal", "not a date"));
        // the filter editor takes for "day is" / "month is" the date they compare
        for (String code : new String[] {"dayEquals", "monthEquals"}) {
            FilterOperator op = new FilterOperator(code, code, true);
            ValueTypeValidator editor = ConditionDialog.getValidator(GridFilterHelper.DATE_TYPE, op);
            assertTrue(editor.isValid(text(day(2026, 3, 15)), op, 0));
            // The reformatted value, not the raw text, goes to the comparator. From March 15, 2026
            // both codes match d, March 15, 2024.
            assertTrue(test(c, d, code, editor.getValidFormattedValue(text(day(2026, 3, 15)), op, 0)));
        }
    }

    @Test
    public void stringOperators() {
        StringComparator c = new StringComparator();
        // Matching trims the value and ignores case.
        assertTrue(test(c, " Acme ", "equal", "acme"));
        assertTrue(test(c, "Acme Corp", "startsWith", "ACME") && test(c, "Acme Corp", "endsWith", "corp"));
        // likes finds the regular expression anywhere in the value and ignores case: m.*c matches
        // "me C". notLikes holds because ^corp does not match at the start.
        assertTrue(test(c, "Acme Corp", "likes", "m.*c") && test(c, "Acme Corp", "notLikes", "^corp"));
        assertTrue(test(c, "beta", "inList", "alpha,Beta") && test(c, "gamma", "notInList", "alpha,beta"));
        // A blank string counts as having no value, null never starts with anything, and an
        // unknown operator code yields false.
        assertTrue(test(c, "  ", "hasNoValue", null) && !test(c, null, "startsWith", "a"));
        assertFalse(test(c, "x", "noSuchOperator", "x"));
    }

    @Test
    public void gridFilterMatchesAllOrAnyOfItsConditions() {
        // The column classes choose string, number and date comparison for the three columns.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
            { "Acme", 5, day(2024, 3, 15) },
            { "Beta", 9, day(2024, 3, 15) },
            { "Acme", 9, day(2023, 1, 1) } }, new Object[] { "customer", "copies", "issued" }) {
            public Class getColumnClass(int column) {
                return column == 0 ? String.class : column == 1 ? Integer.class : Date.class;
            }
        };
        GridFilter filter = new GridFilter();
        // With matchAll both conditions must hold, customer "acme" and copies above 6, so only row
        // 2 passes. With matchAll off one suffices, and every row meets at least one.
        filter.addCondition(condition(0, "equal", "acme"));
        filter.addCondition(condition(1, "more", "6"));
        GridFilterHelper helper = new GridFilterHelper();
        assertArrayEquals(new boolean[] { false, false, true }, accepted(helper, filter, model));
        filter.setMatchAll(false);
        assertArrayEquals(new boolean[] { true, true, true }, accepted(helper, filter, model));
        // The second condition becomes "issued within March 2024", and the first can no longer
        // match, so only rows 0 and 1 pass.
        filter.getConditions().set(1, condition(2, "between", text(day(2024, 3, 1)) + "," + text(day(2024, 3, 31))));
        ((FilterCondition) filter.getConditions().get(0)).setValue("none");
        assertArrayEquals(new boolean[] { true, true, false }, accepted(helper, filter, model));

        // Clearing the clone leaves the original's two conditions. A filter without conditions
        // accepts every row.
        GridFilter copy = (GridFilter) filter.clone();
        copy.clearCondition();
        assertEquals(2, filter.getConditions().size());
        assertArrayEquals(new boolean[] { true, true, true }, accepted(helper, copy, model));
        try {
            // Constructing a FilterDataType with a comparator class that is not a TypedComparator
            // must throw IllegalArgumentException.
            new FilterDataType("text", String.class);
            fail("a comparator that is no TypedComparator must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Builds a condition whose operator is flagged as taking an operand.
     */
    private static FilterCondition condition(int column, String code, String value) {
        FilterCondition c = new FilterCondition();
        c.setColumnModelIndex(column);
        c.setOperator(new FilterOperator(code, code, true));
        c.setValue(value);
        return c;
    }

    /**
     * Runs the helper on every model row and returns one flag per row for assertArrayEquals.
     */
    private static boolean[] accepted(GridFilterHelper helper, GridFilter filter, DefaultTableModel model) {
        boolean[] result = new boolean[model.getRowCount()];
        for (int i = 0; i < result.length; i++) {
            result[i] = helper.accept(filter, model, i);
        }
        return result;
    }
}
