/*
 * Checks the date helpers against dates built in the default calendar and time zone.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * clear wipes every field first, so minutes, seconds and milliseconds are zero and only the
     * given fields are set.
     */
    private static Date date(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTime();
    }

    /**
     * Day counts go by calendar date, not by elapsed time. From Jan 1 23:00 to Jan 11 01:00 is 10
     * dates apart but only 9 days and 2 hours, which is 9×24+2 = 218 hours. daysBetween is signed
     * as first minus second, countDays ignores order, and countHours is negative when the later
     * date comes first.
     */
    @Test
    public void dayAndHourCounts() {
        Date jan1 = date(2026, Calendar.JANUARY, 1, 23);
        Date jan11 = date(2026, Calendar.JANUARY, 11, 1);
        assertEquals(10, DateUtils.daysBetween(jan11, jan1));
        assertEquals(-10, DateUtils.daysBetween(jan1, jan11));
        assertEquals(10, DateUtils.countDays(jan1, jan11));
        assertEquals(10, DateUtils.countDays(jan11, jan1));
        assertEquals(218, DateUtils.countHours(jan1, jan11));
        assertTrue(DateUtils.countHours(jan11, jan1) < 0);
    }

    /**
     * February 2024 is a leap month, so it has 29 days and its end bound falls on the 29th. The
     * time of that bound is compared only by day. isBetweenDays takes the date first, then start
     * and end, and compares whole days: 23:00 on Mar 3 is inside a range ending at 00:00 on Mar 3,
     * and Mar 4 is not.
     */
    @Test
    public void boundsAndDayRanges() {
        Date feb = date(2024, Calendar.FEBRUARY, 10, 12);
        assertEquals(29, DateUtils.getDaysInMonth(feb));
        Date[] month = DateUtils.getMonthBounds(feb);
        assertEquals(date(2024, Calendar.FEBRUARY, 1, 0), month[0]);
        assertTrue(DateUtils.isSameDay(month[1], date(2024, Calendar.FEBRUARY, 29, 0)));
        assertTrue(DateUtils.isBetweenDays(date(2024, Calendar.MARCH, 3, 23), feb, date(2024, Calendar.MARCH, 3, 0)));
        assertFalse(DateUtils.isBetweenDays(date(2024, Calendar.MARCH, 4, 0), feb, date(2024, Calendar.MARCH, 3, 0)));
        assertEquals(Calendar.JANUARY, DateUtils.toCalendar(DateUtils.previousMonth(feb)).get(Calendar.MONTH));
    }
}
