package dev.util;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers: day, week, month and year bounds, and counts of days and hours.
 */
public final class DateUtils {

    private static final long HOUR = 60L * 60 * 1000;

    /**
     * 86,400,000 milliseconds.
     */
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    public static String getMonthName(int month, Locale locale) {
        // month is 0-based like Calendar.MONTH, 0 being January; a value outside the array throws.
        return new DateFormatSymbols(locale).getMonths()[month];
    }

    public static String getMonthName(int month) {
        return getMonthName(month, Locale.getDefault());
    }

    /** Sets the time of day of the calendar to midnight. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Returns a copy of the calendar set to midnight. */
    public static Calendar clearedTime(Calendar calendar) {
        Calendar copy = (Calendar) calendar.clone();
        clearTime(copy);
        return copy;
    }

    public static Calendar toCalendar(Date date) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return clearedTime(toCalendar(date1)).equals(clearedTime(toCalendar(date2)));
    }

    /** First and last moment of the week of the date. */
    public static Date[] getWeekBounds(Date date) {
        Calendar start = clearedTime(toCalendar(date));
        // The first day of the week depends on the default locale, so the start may fall in the
        // previous month.
        start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        // The last moment is one millisecond before the next period starts; for 15 March the month
        // bounds end at 31 March 23:59:59.999.
        return bounds(start, end);
    }

    /** First and last moment of the month of the date. */
    public static Date[] getMonthBounds(Date date) {
        Calendar start = clearedTime(toCalendar(date));
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return bounds(start, end);
    }

    /** First and last moment of the year of the date. */
    public static Date[] getYearBounds(Date date) {
        Calendar start = clearedTime(toCalendar(date));
        start.set(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        return bounds(start, end);
    }

    private static Date[] bounds(Calendar start, Calendar nextStart) {
        return new Date[] { start.getTime(), new Date(nextStart.getTimeInMillis() - 1) };
    }

    /** Returns <code>true</code> if the date falls on a day from the day of <code>from</code> to the day of <code>to</code>. */
    public static boolean isBetweenDays(Date date, Date from, Date to) {
        Date start = clearedTime(toCalendar(from)).getTime();
        Calendar end = clearedTime(toCalendar(to));
        // The end is the midnight after to, exclusive, so the whole day of to counts.
        end.add(Calendar.DAY_OF_MONTH, 1);
        return !date.before(start) && date.before(end.getTime());
    }

    public static Date previousMonth(Date date) {
        Calendar calendar = toCalendar(date);
        // Calendar.add clamps the day: 31 March minus one month gives the last day of February.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    public static Date nextMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    public static int getDaysInMonth(Date date) {
        return toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Whole calendar days from the day of <code>date2</code> to the day of <code>date1</code> (negative when <code>date1</code> is earlier). */
    public static int daysBetween(Date date1, Date date2) {
        long start = clearedTime(toCalendar(date2)).getTimeInMillis();
        long end = clearedTime(toCalendar(date1)).getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes: 23/24 is about 0.96,
        // which rounds to 1.
        return (int) Math.round((double) (end - start) / DAY);
    }

    /** Whole hours from <code>from</code> to <code>to</code> (negative when <code>to</code> is earlier). */
    public static int countHours(Date from, Date to) {
        // Integer division truncates toward zero: 90 minutes gives 1, minus 90 minutes gives -1.
        return (int) ((to.getTime() - from.getTime()) / HOUR);
    }

    /** Number of calendar days between the two dates, whichever comes first. */
    public static int countDays(Date date1, Date date2) {
        return Math.abs(daysBetween(date1, date2));
    }

    /** Reads the date's UTC fields as a wall-clock time of the default time zone. */
    public static Date toDefaultZone(Date date) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(date);
        Calendar local = Calendar.getInstance();
        // Cleared so the milliseconds are zero; the date's own milliseconds are dropped.
        local.clear();
        // Example: 12:00 UTC becomes 12:00 in the default zone.
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND));
        return local.getTime();
    }
}
