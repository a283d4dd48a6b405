/*
 * A text field for entering a date, with a drop-down month calendar. The editor is a JTextField
 * backed by a DateDocument, and the popup is a MonthCalendarPanel that is built on first use; most
 * calendar-model getters and setters simply forward to that panel. When the editor loses focus,
 * commitDate normalizes the text and compares it with fOldDate, and it notifies listeners through
 * onRangeSelected only if the date changed. A pick in the popup arrives through onRangeDeselected,
 * which writes the date into the field and relays it to listeners through onRangeDeselected. The
 * static CalendarAdapterPanel.flag, when nonzero, makes the popup open on today and limits every
 * notification loop to the first listener.
 */
package com.jp.comp.calendar;

import dev.gui.field.PopupField;
import dev.util.DateUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DateField extends PopupField implements CalendarListener, PropertyChangeListener, CalendarModel
{
	public static final String valuePropertyName;
	public static final KeyStroke downKeyStroke;

	/**
	 * Static, so every instance shares it, and each constructor overwrites it with midnight of the
	 * current day; it is the fallback date when the field is empty.
	 */
	protected static Date today;

	protected Locale fLocale;
	protected DateDocument fDateDocument;

	private MonthCalendarPanel pnlCalendar;
	/**
	 * Never changed in place: add and remove build a modified clone and swap it in. Being
	 * transient, it is null after deserialization, and each fire method treats null as having no
	 * listeners.
	 */
	private transient Vector listeners;
	/**
	 * The last committed date; commitDate compares the normalized document date against it to
	 * decide whether a change event is due.
	 */
	protected Date fOldDate;

	static final long serialVersionUID = 8147436214646135390L;
	private static final String[] strings;

	public Color getCalendarColor()
	{
		return pnlCalendar.getCalendarColor();
	}

	public void setCalendarColor(Color cal)
	{
		pnlCalendar.setCalendarColor(cal);
	}

	public DateField()
	{
		this(Locale.getDefault());
	}

	public DateField(Locale aLocale)
	{
		fLocale = aLocale;
		// getCalendarPanel creates the panel with fLocale, so the locale must be assigned before
		// this call.
		getCalendarPanel().setLocale(fLocale);
		fDateDocument = new DateDocument(fLocale);
		setPopupPanel(getCalendarPanel());
		// The editor is created here and given fDateDocument, so the later casts of getEditor() to
		// JTextField rely on this editor staying in place.
		setEditor(new JTextField());
		((JTextField)getEditor()).setDocument(fDateDocument);

		((JTextField)getEditor()).addFocusListener(new FocusCommitListener(this, fDateDocument));
		((JTextField)getEditor()).getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				// After a deletion, the caret is placed at the offset where the characters were
				// removed.
				if (e.getOffset() >= 0 && e.getLength() >= 0)
				{
					((JTextField)getEditor()).setCaretPosition(e.getOffset());
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}
		});

		setPopupKeyStroke(downKeyStroke);
		setPopupText(strings[1]);
		moveCaretToStart();
		// Clears AM_PM, HOUR and HOUR_OF_DAY together with the smaller fields to get midnight; for
		// example, 15:42:10.123 becomes 00:00:00.000 on the same day.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.AM_PM, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.HOUR, 0);
		today = cal.getTime();
	}

	protected void preparePopup()
	{
		// Opens the calendar on the field's date, or on today when the field is empty. When the
		// flag is nonzero, today replaces even a set date. The focus request is queued on the
		// event thread instead of being run directly.
		Date date = getDate();
		if (date != null)
		{
			getCalendarPanel().setDate(date);
			if (CalendarAdapterPanel.flag != 0)
			{
				getCalendarPanel().setDate(today);
			}
		}
		else
		{
			getCalendarPanel().setDate(today);
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				getCalendarPanel().requestFocus();
			}
		});
	}

	public MonthCalendarPanel getCalendarPanel()
	{
		// Builds the panel once and registers this field as its calendar listener and property
		// listener, so selections and property changes in the panel reach this class.
		if (pnlCalendar == null)
		{
			pnlCalendar = new MonthCalendarPanel(fLocale);
			pnlCalendar.addCalendarListener(this);
			pnlCalendar.addPropertyChangeListener(this);
			pnlCalendar.setOpaque(false);
			pnlCalendar.setFooterVisible(false);
			pnlCalendar.setToolbarVisible(false);
			pnlCalendar.getDayTable().getTableHeader().setOpaque(false);
			pnlCalendar.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		}
		return pnlCalendar;
	}

	public DateDocument getDateDocument()
	{
		return fDateDocument;
	}

	/**
	 * The "value" of this field is the year-digits setting of the document, not the date.
	 */
	public int getValue()
	{
		return fDateDocument.getYearDigits();
	}

	public void setValue(int aValue)
	{
		int oldValue = getValue();
		fDateDocument.setYearDigits(aValue);
		getEditor().repaint();
		// Fires with the value read before the change, so listeners get both the old and the new
		// digit count.
		firePropertyChange(valuePropertyName, oldValue, aValue);
	}

	public KeyStroke getKeyStroke()
	{
		return getPopupKeyStroke();
	}

	public void setKeyStroke(KeyStroke key)
	{
		setPopupKeyStroke(key);
	}

	public Date getDate()
	{
		return fDateDocument.getDate();
	}

	/**
	 * Stores a time-cleared copy in fOldDate, so a later commit with no edits compares equal and
	 * fires nothing. Setting the date here notifies no calendar listeners.
	 */
	public final void setDate(Date aDate)
	{
		if (aDate == null)
		{
			fOldDate = aDate;
		}
		else
		{
			fOldDate = DateUtils.clearedTime(DateUtils.toCalendar(aDate)).getTime();
		}

		fDateDocument.setDate(aDate);
		repaint();
		moveCaretToStart();
	}

	public Locale getLocale()
	{
		return fLocale;
	}

	public void setLocale(Locale aLocale)
	{
		fLocale = aLocale;

		// fDateDocument is null until the constructor creates it, so a call made earlier only
		// records the locale.
		if (fDateDocument != null)
		{
			fDateDocument.setLocale(fLocale);
			getCalendarPanel().setLocale(fLocale);
			repaint();
			moveCaretToStart();
		}
	}

	/**
	 * Colour accessors read from and write to the popup panel, not the text field itself.
	 */
	@Override
	public Color getBackground()
	{
		return getCalendarPanel().getBackground();
	}

	@Override
	public void setBackground(Color aColor)
	{
		getCalendarPanel().setBackground(aColor);
	}

	@Override
	public Color getForeground()
	{
		return getCalendarPanel().getForeground();
	}

	@Override
	public void setForeground(Color aColor)
	{
		getCalendarPanel().setForeground(aColor);
	}

	@Override
	public CalendarActionHandler getNavigator()
	{
		return getCalendarPanel().getNavigator();
	}

	@Override
	public CellRenderer getCellRenderer()
	{
		return getCalendarPanel().getCellRenderer();
	}

	@Override
	public int getCurrentDay()
	{
		// Uses the entered date or, when the field is empty, today; for example, an empty field on
		// the 7th returns 7. Month and year below follow the same rule, and the month is
		// Calendar's zero-based value.
		Calendar cal = Calendar.getInstance(fLocale);
		cal.setTime(getDate() != null ? getDate() : today);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int getCurrentMonth()
	{
		Calendar cal = Calendar.getInstance(fLocale);
		cal.setTime(getDate() != null ? getDate() : today);
		return cal.get(Calendar.MONTH);
	}

	@Override
	public int getCurrentYear()
	{
		Calendar cal = Calendar.getInstance(fLocale);
		cal.setTime(getDate() != null ? getDate() : today);
		return cal.get(Calendar.YEAR);
	}

	@Override
	public Color getHeaderBackground()
	{
		return getCalendarPanel().getHeaderBackground();
	}

	@Override
	public boolean isNavigationVisible()
	{
		return getCalendarPanel().isNavigationVisible();
	}

	@Override
	public void setNavigationVisible(boolean isVisible)
	{
		getCalendarPanel().setNavigationVisible(isVisible);
	}

	@Override
	public boolean isDayNamesVisible()
	{
		return getCalendarPanel().isDayNamesVisible();
	}

	@Override
	public void setDayNamesVisible(boolean isDayNamesVisible)
	{
		getCalendarPanel().setDayNamesVisible(isDayNamesVisible);
	}

	@Override
	public Color getSelectionBackground()
	{
		return getCalendarPanel().getSelectionBackground();
	}

	@Override
	public Color getTodayBackground()
	{
		return getCalendarPanel().getTodayBackground();
	}

	@Override
	public Color getWeekendBackground()
	{
		return getCalendarPanel().getWeekendBackground();
	}

	@Override
	public boolean isSelectionEnabled()
	{
		return getCalendarPanel().isSelectionEnabled();
	}

	@Override
	public boolean isWeekendHighlighted()
	{
		return getCalendarPanel().isWeekendHighlighted();
	}

	@Override
	public boolean isTodayHighlighted()
	{
		return getCalendarPanel().isTodayHighlighted();
	}

	@Override
	public boolean isWeekNumbersVisible()
	{
		return getCalendarPanel().isWeekNumbersVisible();
	}

	@Override
	public void setNavigator(CalendarActionHandler handler)
	{
		getCalendarPanel().setNavigator(handler);
	}

	@Override
	public void setCellRenderer(CellRenderer handler)
	{
		getCalendarPanel().setCellRenderer(handler);
	}

	@Override
	public void setHeaderBackground(Color aColor)
	{
		getCalendarPanel().setHeaderBackground(aColor);
	}

	@Override
	public void setSelectionBackground(Color aColor)
	{
		getCalendarPanel().setSelectionBackground(aColor);
	}

	@Override
	public void setTodayBackground(Color aColor)
	{
		getCalendarPanel().setTodayBackground(aColor);
	}

	@Override
	public Color getSelectionForeground()
	{
		return getCalendarPanel().getSelectionForeground();
	}

	@Override
	public void setSelectionForeground(Color aColor)
	{
		getCalendarPanel().setSelectionForeground(aColor);
	}

	@Override
	public Color getTodayForeground()
	{
		return getCalendarPanel().getTodayForeground();
	}

	@Override
	public void setTodayForeground(Color aColor)
	{
		getCalendarPanel().setTodayForeground(aColor);
	}

	@Override
	public void setSelectionEnabled(boolean aFlag)
	{
		getCalendarPanel().setSelectionEnabled(aFlag);
	}

	@Override
	public void setWeekendHighlighted(boolean aFlag)
	{
		getCalendarPanel().setWeekendHighlighted(aFlag);
	}

	@Override
	public void setTodayHighlighted(boolean aFlag)
	{
		getCalendarPanel().setTodayHighlighted(aFlag);
	}

	@Override
	public void setWeekNumbersVisible(boolean aFlag)
	{
		getCalendarPanel().setWeekNumbersVisible(aFlag);
	}

	@Override
	public void setWeekendBackground(Color aColor)
	{
		getCalendarPanel().setWeekendBackground(aColor);
	}

	@Override
	public Color getWeekendForeground()
	{
		return getCalendarPanel().getWeekendForeground();
	}

	@Override
	public void setWeekendForeground(Color aColor)
	{
		getCalendarPanel().setWeekendForeground(aColor);
	}

	@Override
	public int getTimeStyle()
	{
		return getCalendarPanel().getTimeStyle();
	}

	@Override
	public void setTimeStyle(int style)
	{
		getCalendarPanel().setTimeStyle(style);
	}

	@Override
	public Color getHeaderForeground()
	{
		return getCalendarPanel().getHeaderForeground();
	}

	@Override
	public void setHeaderForeground(Color aColor)
	{
		getCalendarPanel().setHeaderForeground(aColor);
	}

	@Override
	public boolean isTitleVisible()
	{
		return getCalendarPanel().isTitleVisible();
	}

	@Override
	public void setTitleVisible(boolean aFlag)
	{
		getCalendarPanel().setTitleVisible(aFlag);
	}

	public String getDefaultText()
	{
		return strings[0];
	}

	@Override
	public void setDisplayText(String aText)
	{
	}

	protected void moveCaretToStart()
	{
		// Queued on the event thread, so the caret moves to the start only after the calling code
		// has finished.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				((JTextField)getEditor()).setCaretPosition(0);
			}
		});
	}

	@Override
	public void onRangeSelected(DateRangeEvent range)
	{
	}

	@Override
	public void onRangeDeselected(DateRangeEvent range)
	{
		// Clears the menu selection path, which closes the popup before the chosen end date is
		// written to the field. Because setDate also updates fOldDate, a later focus loss does not
		// report this pick a second time.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		setDate(range.getEnd());
		fireDateChanged(range.getStart(), range.getEnd());
	}

	@Override
	public void onLocaleChanged(CalendarModel calendar, Locale before, Date date)
	{
		fireLocaleDateChanged(before, date);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Re-fires each property change from the panel as a property change of this field.
		firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	protected void fireDateChanging(Date aOldDate, Date aNewDate)
	{
		// The flag is read once before the loop, so a change to it during notification has no
		// effect on this pass.
		int flag = CalendarAdapterPanel.flag;
		if (listeners == null)
		{
			return;
		}
		// Carries the previous committed date as the start of the range and the new date as the
		// end.
		DateRangeEvent range = new DateRangeEvent(this, aOldDate, aNewDate);
		for (int i = 0; i < listeners.size(); i++)
		{
			((CalendarListener)listeners.elementAt(i)).onRangeSelected(range);
			// with the flag set only the first listener is notified
			if (flag != 0)
			{
				break;
			}
		}
	}

	protected void fireDateChanged(Date start, Date end)
	{
		int flag = CalendarAdapterPanel.flag;
		if (listeners == null)
		{
			return;
		}
		DateRangeEvent range = new DateRangeEvent(this, start, end);
		for (int i = 0; i < listeners.size(); i++)
		{
			((CalendarListener)listeners.elementAt(i)).onRangeDeselected(range);
			if (flag != 0)
			{
				break;
			}
		}
	}

	protected void fireLocaleDateChanged(Locale aLocale, Date aDate)
	{
		int flag = CalendarAdapterPanel.flag;
		if (listeners == null)
		{
			return;
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			((CalendarListener)listeners.elementAt(i)).onLocaleChanged(this, aLocale, aDate);
			if (flag != 0)
			{
				break;
			}
		}
	}

	@Override
	public void addCalendarListener(CalendarListener listener)
	{
		// Copy-on-write: a listener that is already present is ignored, and the field is only
		// swapped when something was actually added.
		Vector temp = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
		if (!temp.contains(listener))
		{
			temp.addElement(listener);
			listeners = temp;
		}
	}

	@Override
	public void removeCalendarListener(CalendarListener aListener)
	{
		if (listeners != null && listeners.contains(aListener))
		{
			// The list is cloned only when the listener is present, so removing an unknown
			// listener allocates nothing.
			Vector temp = (Vector)listeners.clone();
			temp.removeElement(aListener);
			listeners = temp;
		}
	}

	@Override
	public void addDateClickListener(DateClickListener listener)
	{
		getCalendarPanel().addDateClickListener(listener);
	}

	@Override
	public void removeDateClickListener(DateClickListener listener)
	{
		getCalendarPanel().removeDateClickListener(listener);
	}

	@Override
	public void addSelectionVetoListener(SelectionVetoListener listener)
	{
		getCalendarPanel().addSelectionVetoListener(listener);
	}

	@Override
	public void removeSelectionVetoListener(SelectionVetoListener listener)
	{
		getCalendarPanel().removeSelectionVetoListener(listener);
	}

	@Override
	public synchronized void addActionListener(ActionListener l)
	{
		// Action listeners are attached to the calendar panel, not to the text field.
		getCalendarPanel().addActionListener(l);
	}

	@Override
	public synchronized void removeActionListener(ActionListener l)
	{
		getCalendarPanel().removeActionListener(l);
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// Enforces a width of at least 140 pixels, so a preferred width of 90 becomes 140 and the
		// height is unchanged; the minimum size below is the same as this preferred size.
		size.width = Math.max(size.width, 140);
		return size;
	}

	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void commitDate()
	{
		// Normalizes first, so the comparison sees the parsed and adjusted date rather than the
		// raw text.
		fDateDocument.normalize();
		Date temp = getDate();

		// A change is a switch between null and non-null in either direction, or two non-null
		// dates that differ. For example, if fOldDate is null and the user types a date, listeners
		// get (null, date); on the next focus loss with no edit, both dates are equal and nothing
		// fires.
		if (fOldDate == null && temp != null || fOldDate != null && temp == null || fOldDate != null && temp != null && !fOldDate.equals(temp))
		{
			fireDateChanging(fOldDate, temp);
		}
		// Updated even when nothing fired, so each commit becomes the new baseline.
		fOldDate = temp;
	}

	static
	{
		valuePropertyName = "value";
		strings = new String[] { "", "Show calendar" };
		// The Down arrow without modifiers is the default key for opening the popup.
		downKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
	}

	protected static class FocusCommitListener extends FocusAdapter
	{
		protected DateDocument document;
		private final DateField dateField;

		public FocusCommitListener(DateField field, DateDocument aDocument)
		{
			dateField = field;
			document = aDocument;
		}

		@Override
		public void focusLost(FocusEvent e)
		{
			// Every focus loss of the editor commits the text, whether or not it was edited.
			dateField.commitDate();
		}
	}
}
