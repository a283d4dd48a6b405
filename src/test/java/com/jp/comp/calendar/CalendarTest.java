/*
 * Exercises the calendar components: the masked date document that types and parses dates, the
 * month panel's buttons and key bindings, a selection veto listener, the date field's popup, a
 * multi-month panel and a date spinner. Expected values come from the day helper, so they compare
 * by exact Date equality. Key presses are simulated by calling the actions in the day table's
 * action map directly instead of sending real events. Every Swing test runs its body on the event
 * dispatch thread through invokeAndWait, so an assertion that fails there still fails the test.
 */
package com.jp.comp.calendar;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CalendarTest {

    /**
     * Builds a local midnight Date with a 1-based month: clear() zeroes the time fields and the
     * milliseconds, so day(2024, 3, 5) sets Calendar month 2 (March 5) and can be compared with
     * assertEquals against the dates the components return.
     */
    static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /**
     * Reads the whole document text, fixed separators and blank placeholders included.
     */
    static String text(DateDocument doc) throws Exception {
        return doc.getText(0, doc.getLength());
    }

    @Test
    public void dateDocumentTypingAndParsing() throws Exception {
        DateDocument doc = new DateDocument(Locale.US);
        // An empty US document shows only its mask: blanks for month, day and a four-digit year
        // around the slashes, and getDate returns null rather than a default date.
        assertEquals("  /  /    ", text(doc));
        assertTrue(doc.isEmpty());
        assertNull(doc.getDate());
        doc.setDate(day(2024, 3, 5));
        // A single-digit month or day is padded with a leading blank, not a zero.
        assertEquals(" 3/ 5/2024", text(doc));
        assertEquals(day(2024, 3, 5), doc.getDate());

        doc.setDate(null);
        // Digits go in at the field offsets 0, 3 and 6, past the separators at offsets 2 and 5.
        doc.insertString(0, "12", null);
        doc.insertString(3, "25", null);
        doc.insertString(6, "2023", null);
        assertEquals("12/25/2023", text(doc));
        assertEquals(day(2023, 12, 25), doc.getDate());
        // Removing the separator at offset 2 leaves the text unchanged, so the mask keeps its
        // layout.
        doc.remove(2, 1);
        assertEquals("12/25/2023", text(doc));
        doc.setDate(null);
        // Eight digits inserted at offset 0 flow over the separators into month, day and year.
        doc.insertString(0, "03152026", null);
        assertEquals("digits pasted without separators", "03/15/2026", text(doc));

        doc.setDate(day(2024, 3, 5));
        // Removing offset 7 blanks the second year digit, so 2024 becomes "2 24". A 6 typed at
        // offset 4 still replaces the day's second digit despite that gap.
        doc.remove(7, 1);
        doc.insertString(4, "6", null);
        assertEquals("a blank inside the year does not stop typing", " 3/ 6/2 24", text(doc));
        doc.setDate(null);
        // Of "13" only the first digit is kept, because 13 is no valid month.
        doc.insertString(0, "13", null);
        assertEquals("the month 13 is refused", "1 /  /    ", text(doc));
        doc.setDate(null);
        // Month 2 and day 31 with an empty year: getDate fills in the current year and clamps day
        // 31 to February's last day, 29 in a leap year and 28 otherwise.
        doc.insertString(0, "2", null);
        doc.insertString(3, "31", null);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int february = new java.util.GregorianCalendar().isLeapYear(year) ? 29 : 28;
        assertEquals("an empty year is this year and the day is clamped", day(year, 2, february), doc.getDate());

        // With two year digits the text from offset 6 on is the last two digits of the current
        // year.
        doc.setYearDigits(2);
        assertEquals(Integer.toString(year).substring(2), text(doc).substring(6));
        // Any count other than 0, 2 or 4 is refused with an IllegalArgumentException carrying
        // exactly this message.
        try {
            doc.setYearDigits(3);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Year digits must be 0, 2 or 4", expected.getMessage());
        }
    }

    @Test
    public void monthAndYearNavigation() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MonthCalendarPanel panel = new MonthCalendarPanel(Locale.US);
            panel.setDate(day(2024, 1, 31));
            // Next month from January 31 lands on February 29, 2024, because the day is clamped to
            // the shorter month. The header's toString gives the month name and the year.
            panel.pnlHeader.btnNextMonth.doClick();
            assertEquals(day(2024, 2, 29), panel.getDate());
            assertEquals("February 2024", panel.pnlHeader.toString());
            // Next year from February 29, 2024 clamps to February 28, 2025, and previous week then
            // subtracts seven days to reach the 21st.
            panel.pnlHeader.btnNextYear.doClick();
            assertEquals(day(2025, 2, 28), panel.getDate());
            panel.pnlHeader.btnPreviousWeek.doClick();
            assertEquals(day(2025, 2, 21), panel.getDate());
            // Page Up goes back one month and keeps the day. End jumps to the month's last day,
            // and Right past January 31 moves on to February 1.
            key(panel, KeyEvent.VK_PAGE_UP, 0);
            assertEquals(day(2025, 1, 21), panel.getDate());
            key(panel, KeyEvent.VK_END, 0);
            assertEquals(day(2025, 1, 31), panel.getDate());
            key(panel, KeyEvent.VK_RIGHT, 0);
            assertEquals("past the last day comes the next month", day(2025, 2, 1), panel.getDate());
            // Up goes back one week: February 1 minus seven days is January 25.
            key(panel, KeyEvent.VK_UP, 0);
            assertEquals(day(2025, 1, 25), panel.getDate());
            // The top-left cell of the January grid belongs to the previous month (offset -1).
            // Clicking it through handleCellAction selects that December day of 2024.
            assertEquals(-1, panel.getCell(0, 0).getMonthOffset());
            int previousMonthDay = panel.getCell(0, 0).getDay();
            panel.handleCellAction(0, 0, 2);
            assertEquals("a click on a day of the previous month", day(2024, 12, previousMonthDay), panel.getDate());
            // Switching to German keeps the selected date and relabels the header in German.
            panel.setLocale(Locale.GERMANY);
            assertEquals("a new locale keeps the date", day(2024, 12, previousMonthDay), panel.getDate());
            assertEquals("Dezember 2024", panel.pnlHeader.toString());
        });
    }

    /**
     * Looks up the action stored under the KeyStroke in the day table's action map and runs it
     * with a null event. A key with no bound action gets null back, and the call then fails.
     */
    static void key(CalendarPanel panel, int key, int modifiers) {
        panel.getDayTable().getActionMap().get(KeyStroke.getKeyStroke(key, modifiers)).actionPerformed(null);
    }

    @Test
    public void selectionVetoListenerRefusesDates() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MonthCalendarPanel panel = new MonthCalendarPanel(Locale.US);
            List<Date> changes = new ArrayList<>();
            // Records the end date of each accepted range selection, so the count shows how many
            // changes got through.
            panel.addCalendarListener(new EmptyCalendarListener() {
                public void onRangeSelected(DateRangeEvent e) {
                    changes.add(e.getEnd());
                }
            });
            // The veto listener accepts a range only if its end is not after June 30, 2024.
            panel.addSelectionVetoListener((model, start, end) -> !end.after(day(2024, 6, 30)));
            panel.setDate(day(2024, 6, 29));
            // July 1 is vetoed, so the date stays June 29.
            panel.setDate(day(2024, 7, 1));
            assertEquals(day(2024, 6, 29), panel.getDate());
            // The first Right reaches June 30, and the second would reach July 1 and is vetoed.
            // Only two events are seen (June 29 and June 30), so vetoed moves fire no event.
            key(panel, KeyEvent.VK_RIGHT, 0);
            key(panel, KeyEvent.VK_RIGHT, 0);
            assertEquals(day(2024, 6, 30), panel.getDate());
            assertEquals(2, changes.size());
        });
    }

    @Test
    public void dateFieldPicksADateFromItsPopup() throws Exception {
        // The frame is disposed in the outer finally, so a failing assertion does not leave a
        // window open.
        JFrame frame = new JFrame();
        try {
            // A one-element array lets the lambda on the event thread hand the field back to the
            // test thread.
            DateField[] field = new DateField[1];
            List<DateRangeEvent> picked = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                field[0] = new DateField(Locale.GERMANY);
                field[0].addCalendarListener(new EmptyCalendarListener() {
                    // Picking a date in the popup is observed through onRangeDeselected, and
                    // exactly one such event is expected.
                    public void onRangeDeselected(DateRangeEvent e) {
                        picked.add(e);
                    }
                });
                frame.add(field[0]);
                frame.pack();
                frame.setVisible(true);
                field[0].setDate(day(2024, 5, 10));
                field[0].showPopup();
                MonthCalendarPanel calendar = field[0].getCalendarPanel();
                assertTrue(calendar.isShowing());
                assertEquals(day(2024, 5, 10), calendar.getDate());
                assertEquals("Mai 2024", calendar.pnlHeader.toString());
                // Down moves one week to May 17. Enter commits that date and closes the popup.
                key(calendar, KeyEvent.VK_DOWN, 0);
                key(calendar, KeyEvent.VK_ENTER, 0);
                assertFalse("the popup closes", calendar.isShowing());
            });
            // Checked on the test thread, after invokeAndWait has returned.
            assertEquals(day(2024, 5, 17), field[0].getDate());
            assertEquals(1, picked.size());
            assertEquals(day(2024, 5, 17), picked.get(0).getEnd());
            // The static flag is changed only around this setDate(null) and reset to 0 in finally,
            // so later tests never see it set.
            CalendarAdapterPanel.flag = 1;
            try {
                field[0].setDate(null);
            } finally {
                CalendarAdapterPanel.flag = 0;
            }
            assertNull("the field is cleared", field[0].getDate());
            // Clearing the field makes getCurrentMonth report the current month, zero-based like
            // Calendar.MONTH.
            assertEquals("an empty field's month is this month", Calendar.getInstance().get(Calendar.MONTH), field[0].getCurrentMonth());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void multipleMonthsMoveTogether() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A panel showing three months.
            MultipleMonthCalendarPanel panel = new MultipleMonthCalendarPanel(Locale.US, 3, 1);
            panel.setDate(day(2024, 5, 10));
            // Selecting May 2024 makes the first shown month 4, the zero-based Calendar value for
            // May.
            assertEquals(4, panel.getFirstMonth());
            // Page Down in the current month's panel moves one month. With Ctrl it moves one year,
            // so June 10, 2024 becomes June 10, 2025 and the current month is 5, June.
            key(panel.getCurrentCalendar(), KeyEvent.VK_PAGE_DOWN, 0);
            assertEquals(day(2024, 6, 10), panel.getDate());
            key(panel.getCurrentCalendar(), KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK);
            assertEquals(day(2025, 6, 10), panel.getDate());
            assertEquals(5, panel.getCurrentMonth());
            // Settings made before growing to four months must appear in the panel added at index
            // 3.
            panel.setSelectionEnabled(false);
            panel.setCalendarsAmount(4);
            CalendarPanel added = (CalendarPanel) panel.pnlCalendars.getComponent(3);
            assertTrue("new months copy the current one", added.isDayNamesVisible() && !added.isSelectionEnabled());
            // September 2025 is selected before shrinking to two months. The current calendar must
            // then be the second panel shown, and the date survives.
            panel.setDate(day(2025, 9, 10));
            panel.setCalendarsAmount(2);
            assertSame("the current month is one that is shown", panel.pnlCalendars.getComponent(1), panel.getCurrentCalendar());
            assertEquals(day(2025, 9, 10), panel.getDate());
        });
    }

    @Test
    public void spinnerStepsDates() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The editor uses the given pattern, and the spinner steps by day until the calendar
            // field is changed.
            CalendarDateSpinner spinner = new CalendarDateSpinner(Locale.US, "MM/dd/yyyy");
            spinner.setDate(day(2024, 2, 28));
            // One step from February 28, 2024 gives the leap day.
            spinner.setValue(spinner.getNextValue());
            assertEquals(day(2024, 2, 29), spinner.getDate2());
            // The spinner now steps by month and is bounded by April 30. February 29 plus a month
            // is March 29, shown as MM/dd/yyyy.
            spinner.setCalendarField2(Calendar.MONTH);
            spinner.setEndDate(day(2024, 4, 30));
            spinner.setValue(spinner.getNextValue());
            assertEquals(day(2024, 3, 29), spinner.getDate2());
            assertEquals("03/29/2024", ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getText());
            // The next step gives April 29, which is within the bound. One more month would pass
            // April 30, so getNextValue returns null, and stepping back returns to March 29.
            spinner.setValue(spinner.getNextValue());
            assertNull("not past the end date", spinner.getNextValue());
            spinner.setValue(spinner.getPreviousValue());
            assertEquals(day(2024, 3, 29), spinner.getDate2());
            // A locale change keeps the explicit pattern instead of switching to a German date
            // format.
            spinner.setLocale(Locale.GERMANY);
            assertEquals("the custom pattern is kept", "03/29/2024", ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getText());
        });
    }
}
