/*
 * Backs a Swing table with a six-by-seven month grid of CalendarCell objects for a calendar
 * component. One Calendar holds the selected date; updateDate rebuilds every cell (leading days
 * from the previous month, then the current month, then the next month) when the month or year
 * changes or a rebuild is forced, and otherwise only moves the selection. Column headers come from
 * formatting seven consecutive dates that start on the locale's first weekday, and
 * getFirstDayColumn matches the first of the month against those headers, so headers must exist
 * before any rebuild. Listeners sit in a copy-on-write Vector and hear of date and locale changes.
 */
package com.jp.comp.calendar;

import dev.util.DateUtils;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CalendarTableModel extends AbstractTableModel {

	/**
	 * Six weeks always suffice: a 31-day month whose first day lands in the last column fills one
	 * cell of row 0, and its other 30 days need five more rows.
	 */
	protected static final int ROWS = 6;
	protected static final int COLUMNS = 7;

	protected Locale fLocale;
	/**
	 * Cells are created once in the constructor and then only mutated by updateDate, so references
	 * returned by getCell stay valid across month changes.
	 */
	protected CalendarCell[][] fData = new CalendarCell[ROWS][COLUMNS];
	protected CalendarModel fCalendarPanel;

	protected Calendar fCalendar;
	protected SimpleDateFormat fDayOfWeekFormat;
	/**
	 * Scratch calendar used to read the incoming date's month and year without disturbing
	 * fCalendar.
	 */
	protected Calendar fTempCalendar;
	protected NumberFormat fNumberFormat;
	protected String[] fColumnNames = new String[COLUMNS];
	/**
	 * Stays -1 until a rebuild or selectDay finds a current-month cell for the selected day;
	 * getSelectedCell relies on these being set.
	 */
	protected int fSelectedRow = -1;
	protected int fSelectedColumn = -1;
	protected boolean fShortDayCaption = false;
	/**
	 * add/removeListener swap in a modified copy instead of editing this Vector in place.
	 */
	protected Vector fListeners = new Vector();

	public CalendarTableModel(Locale aLocale, CalendarModel aCalendarPanel) {
		super();
		fLocale = aLocale;
		fCalendarPanel = aCalendarPanel;
		fCalendar = Calendar.getInstance(fLocale);
		fTempCalendar = Calendar.getInstance(fLocale);
		fNumberFormat = NumberFormat.getIntegerInstance(fLocale);
		// The same pattern formats both the column headers and the first-of-month text in
		// getFirstDayColumn, which is what lets those strings be compared.
		fDayOfWeekFormat = new SimpleDateFormat(strings[1], fLocale);
		for (int i = 0; i < ROWS; ++i)
			for (int j = 0; j < COLUMNS; ++j)
				fData[i][j] = new CalendarCell();
		// Headers must be filled before updateDate, because getFirstDayColumn locates the first of
		// the month by comparing against them.
		updateColumnNames();
		updateDate(new Date(), true, true);
	}

	/**
	 * Steps DAY_OF_MONTH up from 1 until the weekday equals the locale's first weekday, then
	 * formats seven consecutive days; for a Monday-first locale and a month starting on Thursday,
	 * day stops at 5 and the headers run from the 5th to the 11th. The highest day reached is 13,
	 * so no month length is exceeded.
	 */
	protected void updateColumnNames() {
		int day = 1;
		int firstWeekday = fCalendar.getFirstDayOfWeek();
		Calendar tmp = (Calendar) fCalendar.clone();
		tmp.set(Calendar.DAY_OF_MONTH, day);

		while (tmp.get(Calendar.DAY_OF_WEEK) != firstWeekday) {
			++day;
			tmp.set(Calendar.DAY_OF_MONTH, day);
		}

		for (int i = 0; i < COLUMNS; ++i) {
			String name = fDayOfWeekFormat.format(tmp.getTime());
			fColumnNames[i] = name;
			tmp.set(Calendar.DAY_OF_MONTH, ++day);
		}

		// A structure change, not just a data change, makes an attached JTable rebuild its column
		// headers.
		fireTableStructureChanged();
	}

	public Object getValueAt(int row, int col) {
		return fData[row][col].toString();
	}

	public int getRowCount() {
		return ROWS;
	}

	public int getColumnCount() {
		return COLUMNS;
	}

	private static final String[] strings;

	// XOR-decoded string table; strings of at most one char are decoded once before the bounds check
	static {
		// Index 0 feeds getColumnClass and index 1 the SimpleDateFormat pattern; each entry is
		// produced by the same per-character loop over its own literal.
		String decoded[] = new String[2];
		char chars[] = "T1x<mR1`:mm$|4-Y".toCharArray();
		int length = chars.length;
		int i = 0;
		char buffer[] = chars;
		boolean skipCheck = length <= 1;
		do {
			if (!skipCheck && length <= i)
				break;
			char target[] = buffer;
			int pos = i;
			do {
				char ch = target[pos];
				char key;
				switch (i % 5) {
				case 0:
					key = '>';
					break;

				case 1:
					key = 'P';
					break;

				case 2:
					key = '\016';
					break;

				case 3:
					key = ']';
					break;

				default:
					key = 'C';
					break;
				}
				target[pos] = (char) (ch ^ key);
				i++;
			} while (length == 0);
			skipCheck = false;
		} while (true);
		String s = (new String(buffer)).intern();
		decoded[0] = s;
		chars = "{\u0015K".toCharArray();
		length = chars.length;
		i = 0;
		buffer = chars;
		skipCheck = length <= 1;
		do {
			if (!skipCheck && length <= i)
				break;
			char target[] = buffer;
			int pos = i;
			do {
				char ch = target[pos];
				char key;
				switch (i % 5) {
				case 0:
					key = '>';
					break;

				case 1:
					key = 'P';
					break;

				case 2:
					key = '\016';
					break;

				case 3:
					key = ']';
					break;

				default:
					key = 'C';
					break;
				}
				target[pos] = (char) (ch ^ key);
				i++;
			} while (length == 0);
			skipCheck = false;
		} while (true);
		s = (new String(buffer)).intern();
		decoded[1] = s;
		strings = decoded;
	}

	private static Class columnClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Every column reports the same class, resolved from its name on first use and cached; a
	 * missing class surfaces as NoClassDefFoundError via classForName.
	 */
	public Class getColumnClass(int col) {
		return columnClass == null ? (columnClass = classForName(strings[0]))
				: columnClass;
	}

	public String getColumnName(int col) {
		// The short caption keeps only the first character, so two weekdays sharing an initial
		// show the same letter.
		return fShortDayCaption ? fColumnNames[col].substring(0, 1)
				: fColumnNames[col];
	}

	public int getSelectedRow() {
		return fSelectedRow;
	}

	public void setSelectedRow(int row) {
		fSelectedRow = row;
	}

	public int getSelectedColumn() {
		return fSelectedColumn;
	}

	public void setSelectedColumn(int col) {
		fSelectedColumn = col;
	}

	/**
	 * The selected date is carried over, and calendar and formats are rebuilt because the new
	 * locale may start the week on another day; listeners hear of the locale before the forced
	 * grid rebuild, which does not fire a date change.
	 */
	public void setLocale(Locale aLocale) {
		if (!fLocale.equals(aLocale)) {
			Date date = getDate();
			fLocale = aLocale;
			fCalendar = Calendar.getInstance(fLocale);
			fCalendar.setTime(date);
			fTempCalendar = Calendar.getInstance(fLocale);
			fNumberFormat = NumberFormat.getIntegerInstance(fLocale);
			fDayOfWeekFormat = new SimpleDateFormat(strings[1], fLocale);
			updateColumnNames();
			fireLocaleChanged(fLocale, getDate());
			updateDate(getDate(), true, false);
		}
	}

	public boolean isShortDayCaption() {
		return fShortDayCaption;
	}

	public void setShortDayCaption(boolean shortDayCaption) {
		if (fShortDayCaption != shortDayCaption) {
			fShortDayCaption = shortDayCaption;
			updateColumnNames();
		}
	}

	public CalendarCell getCell(int row, int col) {
		return fData[row][col];
	}

	public CalendarCell getSelectedCell() {
		return getCell(fSelectedRow, fSelectedColumn);
	}

	public Date getDate() {
		return fCalendar.getTime();
	}

	public final void setDate(Date date) {
		updateDate(date, false, true);
	}

	/**
	 * forceUpdate rebuilds the grid even within the same month; fireChange controls whether
	 * listeners get a DateRangeEvent with the previous and new dates.
	 */
	protected void updateDate(Date date, boolean forceUpdate, boolean fireChange) {
		Date oldDate = getDate();
		fTempCalendar.setTime(date);

		if (fTempCalendar.get(Calendar.MONTH) != fCalendar.get(Calendar.MONTH)
				|| fTempCalendar.get(Calendar.YEAR) != fCalendar
						.get(Calendar.YEAR)
				|| forceUpdate) {
			fCalendar.setTime(date);
			// Clearing all time fields keeps getDate at midnight, so dates handed to listeners
			// differ only by day.
			fCalendar.set(Calendar.AM_PM, 0);
			fCalendar.set(Calendar.MILLISECOND, 0);
			fCalendar.set(Calendar.SECOND, 0);
			fCalendar.set(Calendar.MINUTE, 0);
			fCalendar.set(Calendar.HOUR_OF_DAY, 0);
			fCalendar.set(Calendar.HOUR, 0);

			Calendar prevCal = Calendar.getInstance(fLocale);
			Calendar nextCal = Calendar.getInstance(fLocale);

			Date prevMonth = DateUtils.previousMonth(date);
			Date nextMonth = DateUtils.nextMonth(date);
			prevCal.setTime(prevMonth);
			nextCal.setTime(nextMonth);

			int prevMonthNum = prevCal.get(Calendar.MONTH);
			int prevYearNum = prevCal.get(Calendar.YEAR);

			int monthNum = fCalendar.get(Calendar.MONTH);
			int yearNum = fCalendar.get(Calendar.YEAR);

			int nextMonthNum = nextCal.get(Calendar.MONTH);
			int nextYearNum = nextCal.get(Calendar.YEAR);

			// The column where day 1 falls; every column before it in row 0 shows the tail of the
			// previous month.
			int firstDayCol = getFirstDayColumn(date);
			int daysInMonth = DateUtils.getDaysInMonth(date);
			int daysInPrevMonth = DateUtils.getDaysInMonth(DateUtils.previousMonth(date));
			int currentDay = fCalendar.get(Calendar.DAY_OF_MONTH);

			int dayNum = 1;
			int nextMonthDayNum = 1;

			for (int i = 0; i < ROWS; ++i) {
				for (int j = 0; j < COLUMNS; ++j) {
					if (i == 0 && j < firstDayCol) {
						fData[i][j]
								.setMonthOffset(CalendarCell.PREVIOUS_MONTH);

						// With a 31-day previous month and firstDayCol 3, the offset is 28, so
						// columns 0, 1 and 2 show 29, 30 and 31.
						int dayNumOffset = daysInPrevMonth
								- firstDayCol;
						fData[i][j]
								.setDay(dayNumOffset + j + 1);

						fData[i][j]
								.setText(formatNumber(fData[i][j]
										.getDay()));
						fData[i][j].setToday(false);
						fData[i][j].setMonth(prevMonthNum);
						fData[i][j].setYear(prevYearNum);
					} else if (dayNum <= daysInMonth) {
						// The cell for fCalendar's day becomes the selection while the grid is
						// filled.
						if (currentDay == dayNum) {
							setSelectedRow(i);
							setSelectedColumn(j);
						}

						Calendar cal = Calendar.getInstance(fLocale);
						cal.setTime(date);
						cal.set(Calendar.DAY_OF_MONTH, dayNum);
						int day = dayNum;
						int month = cal.get(Calendar.MONTH);
						int year = cal.get(Calendar.YEAR);

						// Today's date is read fresh for every current-month cell to decide its
						// today flag.
						cal = Calendar.getInstance(fLocale);
						cal.setTime(new Date());
						int curDay = cal.get(Calendar.DAY_OF_MONTH);
						int curMonth = cal.get(Calendar.MONTH);
						int curYear = cal.get(Calendar.YEAR);

						if (day == curDay && month == curMonth
								&& year == curYear) {
							fData[i][j].setToday(true);
						} else {
							fData[i][j].setToday(false);
						}

						fData[i][j].setMonthOffset(CalendarCell.CURRENT_MONTH);
						fData[i][j].setDay(dayNum++);
						fData[i][j].setText(formatNumber(fData[i][j]
								.getDay()));
						fData[i][j].setMonth(monthNum);
						fData[i][j].setYear(yearNum);
					} else {
						fData[i][j].setMonthOffset(CalendarCell.NEXT_MONTH);
						fData[i][j].setDay(nextMonthDayNum++);
						fData[i][j].setText(formatNumber(fData[i][j]
								.getDay()));
						fData[i][j].setToday(false);
						fData[i][j].setMonth(nextMonthNum);
						fData[i][j].setYear(nextYearNum);
					}
					// Only one column is flagged as weekend: the first when the week starts on
					// Sunday, otherwise the last.
					if (fCalendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
						fData[i][j].setWeekend(j == 0);
					} else {
						fData[i][j].setWeekend(j == 6);
					}
				}
			}
			fireTableDataChanged();
		} else {
			// Same month and year without force: the grid is kept and only the day and selection
			// move.
			selectDay(fTempCalendar.get(Calendar.DAY_OF_MONTH));
		}
		if (fireChange)
			fireDateChanged(oldDate, getDate());
	}

	public int getDayOfMonth() {
		return fCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Resets the time fields as updateDate does, then scans only current-month cells so that a
	 * matching day number from an adjacent month is not selected.
	 */
	protected void selectDay(int day) {
		fCalendar.set(Calendar.DAY_OF_MONTH, day);
		fCalendar.set(Calendar.AM_PM, 0);
		fCalendar.set(Calendar.MILLISECOND, 0);
		fCalendar.set(Calendar.SECOND, 0);
		fCalendar.set(Calendar.MINUTE, 0);
		fCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fCalendar.set(Calendar.HOUR, 0);

		for (int i = 0; i < ROWS; ++i) {
			for (int j = 0; j < COLUMNS; ++j) {
				if (fData[i][j].getMonthOffset() == CalendarCell.CURRENT_MONTH
						&& fData[i][j].getDay() == day) {
					setSelectedRow(i);
					setSelectedColumn(j);
				}
			}
		}
	}

	public int getMonth() {
		return fCalendar.get(Calendar.MONTH);
	}

	public int getYear() {
		return fCalendar.get(Calendar.YEAR);
	}

	protected String formatNumber(int num) {
		// Uses the locale's integer format, so digits follow the current locale.
		return fNumberFormat.format(new Integer(num));
	}

	/**
	 * Returns -1 when no header text equals the formatted first of the month.
	 */
	protected int getFirstDayColumn(Date date) {
		Calendar cal = Calendar.getInstance(fLocale);
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		String day = fDayOfWeekFormat.format(cal.getTime());

		for (int i = 0; i < fColumnNames.length; ++i)
			if (day.equals(fColumnNames[i]))
				return i;

		return -1;
	}

	/**
	 * Duplicates are ignored, and a null list is replaced by a fresh two-slot Vector before the
	 * listener is added.
	 */
	public synchronized void addListener(CalendarListener l) {
		Vector tmp = fListeners == null ? new Vector(2)
				: (Vector) fListeners.clone();
		if (!tmp.contains(l)) {
			tmp.addElement(l);
			fListeners = tmp;
		}
	}

	public synchronized void removeListener(CalendarListener l) {
		if (fListeners != null && fListeners.contains(l)) {
			Vector tmp = (Vector) fListeners.clone();
			tmp.removeElement(l);
			fListeners = tmp;
		}
	}

	/**
	 * The event's source is the CalendarModel given to the constructor, not this table model.
	 */
	protected void fireDateChanged(Date oldDate, Date newDate) {
		if (fListeners != null) {
			DateRangeEvent event = new DateRangeEvent(fCalendarPanel, oldDate,
					newDate);
			for (int i = 0; i < fListeners.size(); ++i)
				((CalendarListener) fListeners.elementAt(i))
						.onRangeSelected(event);
		}
	}

	protected void fireLocaleChanged(Locale aLocale, Date date) {
		if (fListeners != null) {
			for (int i = 0; i < fListeners.size(); ++i)
				((CalendarListener) fListeners.elementAt(i))
						.onLocaleChanged(fCalendarPanel, aLocale, date);
		}
	}

	/**
	 * Fixed serialization version for this class.
	 */
	static final long serialVersionUID = 4004429969637333294L;
}
