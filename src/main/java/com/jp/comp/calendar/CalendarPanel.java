/*
 * Shows one month of days in a JTable backed by a CalendarTableModel, and sends every way of
 * moving the date (clicks and keys on cells, the buttons of registered navigation panels) to the
 * current CalendarActionHandler. After each move it copies the model's selected cell back into the
 * table's selection. The model's range selections and locale changes are fired again to this
 * panel's CalendarListeners, and setDate lets SelectionVetoListeners refuse a change before the
 * model sees it. updateCalendar redraws titles, week numbers, column widths and the selection.
 * With the no-argument constructor the table, model and table panel stay null, and the methods
 * that touch the table check for that.
 */
package com.jp.comp.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * A month of days in a table, moved by a navigator (CalendarActionHandler) on clicks, keys and
 * the buttons of its navigation panels. It keeps the calendar's listeners and colours.
 * Adapter panels (no table of their own) use the no-argument constructor.
 */
public abstract class CalendarPanel extends JPanel implements CalendarModel {

   static final long serialVersionUID = 1L;

   /**
    * Locale for the calendar arithmetic, the title format and the week numbers; both constructors
    * make it non-null, but setLocale stores whatever it is given.
    */
   protected Locale fLocale;
   boolean fMouseHolding;
   boolean fSelectionChanged;
   protected JTable tblCalendar;
   protected CalendarTableModel fTableModel;
   protected JPanel pnlTable;
   /**
    * One column with any number of rows; updateCalendar rebuilds it with one label per table row,
    * and it stays hidden until setWeekNumbersVisible(true).
    */
   protected JPanel pnlWeekNumbers = new JPanel(new GridLayout(0, 1));

   /**
    * Optional; while it is null, or when it returns null, CalendarCellRenderer falls back to
    * prepareDay.
    */
   protected CellRenderer fCellRenderer;
   /**
    * May be set to null, in which case cell actions and navigation buttons change nothing and fire
    * nothing.
    */
   protected CalendarActionHandler fNavigator = new DayNavigator();
   /**
    * Each CalendarNavigationPanel passed to addNavigator, in order; entries are cast back to that
    * type wherever they are read, and a panel added twice appears twice.
    */
   protected List fNavigators = new ArrayList();

   /**
    * False makes refreshSelection clear the table selection and makes isNavigationLocked answer
    * true; the model's date is kept.
    */
   protected boolean fSelectionEnabled = true;
   protected boolean fWeekNumbersVisible;
   protected boolean fTodayHighlighted = true;
   protected boolean fWeekendHighlighted = true;
   protected boolean fNavigationVisible = true;
   /**
    * Also answers isTargetValid, and is passed on to navigation panels added later.
    */
   protected boolean fNavigatorsEnabled = true;
   protected int fTimeStyle = DateFormat.SHORT;

   /**
    * Used as they are for a selected day, even when null; for the today, weekend and day colours
    * below, null means prepareDay keeps the colour it already has.
    */
   protected Color fSelectionBackground = UIManager.getColor("Table.selectionBackground");
   protected Color fSelectionForeground = UIManager.getColor("Table.selectionForeground");
   protected Color fTodayBackground = new Color(255, 236, 170);
   protected Color fTodayForeground;
   protected Color fWeekendBackground;
   protected Color fWeekendForeground = Color.RED.darker();
   protected Color fHeaderBackground;
   protected Color fHeaderForeground;
   protected Color fDayForeground;
   protected Color fWeekdayForeground;
   protected Color fWeekNumberForeground = Color.GRAY;
   protected Color fBorderColor;

   /**
    * Creates a panel without a table, for adapters of other calendar panels.
    */
   protected CalendarPanel() {
      // Keeps JPanel's default layout; no model, table or table panel is created.
      fLocale = Locale.getDefault();
   }

   protected CalendarPanel(Locale locale) {
      super(new BorderLayout());
      // A null locale falls back to the default one here, so the model never receives null from
      // this constructor.
      fLocale = locale == null ? Locale.getDefault() : locale;
      fTableModel = new CalendarTableModel(fLocale, this);
      // The model's range start and end reach fireDateChanged as its old and new date, so
      // CalendarListeners get onRangeSelected with the model's own range.
      fTableModel.addListener(new EmptyCalendarListener() {
         public void onRangeSelected(DateRangeEvent e) {
            fireDateChanged(e.getStart(), e.getEnd());
         }

         public void onLocaleChanged(CalendarModel model, Locale locale, Date date) {
            fireLocaleChanged(locale, date);
         }
      });
      tblCalendar = new CalendarPanelDayTable(this);
      tblCalendar.setModel(fTableModel);
      tblCalendar.setTableHeader(new CalendarPanelDayTableHeader(this));
      // Sharing the table's column model keeps the day-name header aligned with the day columns.
      tblCalendar.getTableHeader().setColumnModel(tblCalendar.getColumnModel());
      tblCalendar.getTableHeader().setReorderingAllowed(false);
      tblCalendar.getTableHeader().setResizingAllowed(false);
      // Registered for the class the model reports for column 0; a column of any other class would
      // use the table's default renderer instead.
      tblCalendar.setDefaultRenderer(fTableModel.getColumnClass(0), new CalendarCellRenderer(this));
      tblCalendar.setCellSelectionEnabled(true);
      // One day at a time; refreshSelection sets matching one-cell row and column intervals.
      tblCalendar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      tblCalendar.setShowGrid(false);
      // Together with the preferred column width of 28 set in updateCalendar, this gives the size
      // of a day cell.
      tblCalendar.setRowHeight(18);
      tblCalendar.addMouseListener(new CalendarPanelTableMouseListener(this));
      tblCalendar.addKeyListener(new CalendarPanelEscapeKeyListener(this));
      // Entries put in the table's own input map are looked up before those the table's UI
      // installs, so these strokes replace the table's default handling.
      bind(KeyEvent.VK_RIGHT, 0, new CalendarPanelNextCellAction(this));
      bind(KeyEvent.VK_LEFT, 0, new CalendarPanelPreviousCellAction(this));
      bind(KeyEvent.VK_TAB, 0, new CalendarPanelTabNextCellAction(this));
      bind(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK, new CalendarPanelTabPreviousCellAction(this));
      bind(KeyEvent.VK_UP, 0, new CalendarPanelRowUpAction(this));
      bind(KeyEvent.VK_DOWN, 0, new CalendarPanelRowDownAction(this));
      bind(KeyEvent.VK_HOME, 0, new CalendarPanelFirstDayOfMonthAction(this));
      bind(KeyEvent.VK_END, 0, new CalendarPanelLastDayOfMonthAction(this));
      bind(KeyEvent.VK_PAGE_UP, 0, new CalendarPanelPreviousMonthAction(this));
      bind(KeyEvent.VK_PAGE_DOWN, 0, new CalendarPanelNextMonthAction(this));
      // With Ctrl, Page Up and Page Down move by a year and Up and Down move by a week.
      bind(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK, new CalendarPanelPreviousYearAction(this));
      bind(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK, new CalendarPanelNextYearAction(this));
      bind(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK, new CalendarPanelPreviousWeekAction(this));
      bind(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK, new CalendarPanelNextWeekAction(this));
      bind(KeyEvent.VK_ENTER, 0, new CalendarPanelActivateSelectionAction(this));

      // Header north, days in the centre and week numbers west, so the week labels sit beside the
      // rows they number.
      pnlTable = new CalendarPanelTablePanel(this, new BorderLayout());
      pnlTable.setOpaque(false);
      pnlTable.add(tblCalendar.getTableHeader(), BorderLayout.NORTH);
      pnlTable.add(tblCalendar, BorderLayout.CENTER);
      pnlTable.add(pnlWeekNumbers, BorderLayout.WEST);
      pnlWeekNumbers.setOpaque(false);
      pnlWeekNumbers.setVisible(false);
      add(pnlTable, BorderLayout.CENTER);
   }

   private void bind(int key, int modifiers, Action action) {
      KeyStroke stroke = KeyStroke.getKeyStroke(key, modifiers);
      // The keystroke serves as its own action key, so binding the same stroke again replaces the
      // earlier action.
      tblCalendar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, stroke);
      tblCalendar.getActionMap().put(stroke, action);
   }

   // - - - date and navigation - - -

   public CalendarTableModel getModel() {
      return fTableModel;
   }

   public JTable getDayTable() {
      return tblCalendar;
   }

   public CalendarCell getCell(int row, int column) {
      return fTableModel.getCell(row, column);
   }

   public Date getDate() {
      return fTableModel.getDate();
   }

   /**
    * Selects the date unless a SelectionVetoListener refuses the change.
    */
   public void setDate(Date date) {
      Date oldDate = getDate();
      // The first listener that refuses ends the call: the model keeps the old date, and
      // refreshSelection puts the table's selection back on it in case the table already shows the
      // refused cell.
      SelectionVetoListener[] vetoes = (SelectionVetoListener[]) listenerList.getListeners(SelectionVetoListener.class);
      for (int i = 0; i < vetoes.length; i++) {
         if (!vetoes[i].accept(this, oldDate, date)) {
            refreshSelection();
            return;
         }
      }
      // Only after every veto listener has accepted does the model take the date; updateCalendar
      // then redraws titles, week numbers and selection.
      fTableModel.setDate(date);
      updateCalendar();
   }

   protected int get(int field) {
      // A fresh Calendar for each call, so the answer uses the panel's current locale and date.
      Calendar calendar = Calendar.getInstance(fLocale);
      calendar.setTime(getDate());
      return calendar.get(field);
   }

   public int getCurrentDay() {
      return get(Calendar.DAY_OF_MONTH);
   }

   public int getCurrentMonth() {
      // Calendar.MONTH is zero-based: January gives 0 and December 11.
      return get(Calendar.MONTH);
   }

   public int getCurrentYear() {
      return get(Calendar.YEAR);
   }

   public CalendarActionHandler getNavigator() {
      return fNavigator;
   }

   public void setNavigator(CalendarActionHandler navigator) {
      fNavigator = navigator;
   }

   /**
    * Whether a click or key may move the date into the previous or next month.
    */
   public boolean isTargetValid() {
      // Follows setNavigatorsEnabled, so one switch governs both the navigation buttons and this
      // check.
      return isNavigatorsEnabled();
   }

   /**
    * Whether the selection is held where it is.
    */
   public boolean isNavigationLocked() {
      // Follows setSelectionEnabled: with selection turned off, this answers true.
      return !isSelectionEnabled();
   }

   /**
    * Called when the selection is to move past the last day it may reach: the focus moves on.
    */
   public void lastDayReached() {
      // Keyboard focus moves to the next component in the focus cycle.
      transferFocus();
   }

   /**
    * A click (action 0-2) or a key (3-8) on a cell, handed to the navigator.
    */
   public void handleCellAction(int row, int column, int action) {
      // A negative row or column means no cell; either that or a missing navigator returns before
      // any move or event.
      if (row < 0 || column < 0 || fNavigator == null) {
         return;
      }
      fNavigator.handleAction(this, row, column, action);
      // The navigator moves the model's date, so the table's selection is copied from the model
      // again.
      refreshSelection();
      // Only clicks (actions 0 to 2) fire dateClicked, and they carry the date after the
      // navigator's move; keys (3 to 8) fire nothing here.
      if (action <= 2) {
         fireDateClicked(this, getDate(), tblCalendar);
      }
   }

   /**
    * Chooses the selected date (double click or Enter).
    */
   public void activateSelection() {
      // On a disabled panel, or with selection off, Enter and double clicks commit nothing and
      // fire no action event.
      if (isEnabled() && isSelectionEnabled()) {
         fireActionPerformed();
      }
   }

   protected void fireActionPerformed() {
      // CalendarListeners hear of the chosen date before any ActionListener; the action command is
      // the Date's toString form.
      commitDate();
      fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getDate().toString()));
   }

   /**
    * Tells the calendar listeners the date is chosen.
    */
   protected void commitDate() {
      // A one-day range whose start and end are both the current date, passed to each listener's
      // onRangeDeselected.
      DateRangeEvent event = new DateRangeEvent(this, getDate(), getDate());
      CalendarListener[] listeners = (CalendarListener[]) listenerList.getListeners(CalendarListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].onRangeDeselected(event);
      }
   }

   public void refreshSelection() {
      if (tblCalendar == null) {
         return;
      }
      int row = fTableModel.getSelectedRow();
      int column = fTableModel.getSelectedColumn();
      // A row or column below zero means the model has no selected cell, so the table shows none.
      if (fSelectionEnabled && row >= 0 && column >= 0) {
         tblCalendar.setRowSelectionInterval(row, row);
         tblCalendar.setColumnSelectionInterval(column, column);
      } else {
         tblCalendar.clearSelection();
      }
      // Cell colours depend on the selection, so the table is repainted even when its selection
      // model did not change.
      tblCalendar.repaint();
   }

   public void addNavigator(final CalendarNavigationPanel navigator) {
      fNavigators.add(navigator);
      // One listener serves all six buttons and reads week (0), month (1) or year (2) and the
      // direction from the source: btnNextMonth gives mode 1 and shiftForward, and any other
      // button gives mode 2.
      ActionListener listener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            int mode = source == navigator.btnPreviousWeek || source == navigator.btnNextWeek ? 0
                  : source == navigator.btnPreviousMonth || source == navigator.btnNextMonth ? 1 : 2;
            boolean forward = source == navigator.btnNextWeek || source == navigator.btnNextMonth
                  || source == navigator.btnNextYear;
            // Checked on each click, so disabling the panel later also stops its buttons.
            if (isEnabled() && fNavigator != null) {
               if (forward) {
                  fNavigator.shiftForward(CalendarPanel.this, mode);
               } else {
                  fNavigator.shiftBack(CalendarPanel.this, mode);
               }
            }
         }
      };
      // A panel added twice gets this listener twice per button and shifts twice per click.
      navigator.btnPreviousWeek.addActionListener(listener);
      navigator.btnPreviousMonth.addActionListener(listener);
      navigator.btnPreviousYear.addActionListener(listener);
      navigator.btnNextWeek.addActionListener(listener);
      navigator.btnNextMonth.addActionListener(listener);
      navigator.btnNextYear.addActionListener(listener);
      // A new panel takes the current enabled state, and updateCalendar gives it the current
      // title.
      navigator.setNavigatorsEnabled(fNavigatorsEnabled);
      updateCalendar();
   }

   /**
    * Shows the month of the date: titles, week numbers, column widths and the selection.
    */
   public void updateCalendar() {
      if (tblCalendar == null) {
         return;
      }
      // Full month name and four-digit year in the panel's locale, given to every navigation
      // panel.
      String title = new SimpleDateFormat("MMMM yyyy", fLocale).format(getDate());
      for (int i = 0; i < fNavigators.size(); i++) {
         ((CalendarNavigationPanel) fNavigators.get(i)).setTitle(title);
      }
      for (int i = 0; i < tblCalendar.getColumnCount(); i++) {
         tblCalendar.getColumnModel().getColumn(i).setPreferredWidth(28);
      }
      pnlWeekNumbers.removeAll();
      // Only the first day of the week is copied from the model's calendar; the minimal days of
      // the first week come from the locale.
      Calendar calendar = Calendar.getInstance(fLocale);
      calendar.setFirstDayOfWeek(getFirstDayOfWeek());
      for (int row = 0; row < fTableModel.getRowCount(); row++) {
         CalendarCell cell = getCell(row, 0);
         // clear() drops the time and other leftover fields, so the week of year depends only on
         // the row's first cell (column 0), which may lie in the previous month.
         calendar.clear();
         calendar.set(cell.getYear(), cell.getMonth(), cell.getDay());
         JLabel label = new JLabel(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)), SwingConstants.RIGHT);
         label.setForeground(fWeekNumberForeground);
         label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
         pnlWeekNumbers.add(label);
      }
      // The number of week labels can change with the month, so layout is redone as well as
      // painting.
      refreshSelection();
      revalidate();
      repaint();
   }

   /**
    * Colours a day's label: other months grey, weekends, today and the selection highlighted.
    */
   public Component prepareDay(JLabel label, CalendarCell cell, boolean selected) {
      Color background = getBackground();
      Color foreground = fDayForeground != null ? fDayForeground : getForeground();
      // Days of other months turn grey and never get weekend colours; today's colours then
      // override the weekend ones, and selection overrides both, so a selected today shows only
      // the selection colours.
      if (!cell.isInCurrentMonth()) {
         foreground = Color.GRAY;
      } else if (fWeekendHighlighted && cell.isWeekend()) {
         foreground = fWeekendForeground != null ? fWeekendForeground : foreground;
         background = fWeekendBackground != null ? fWeekendBackground : background;
      }
      if (fTodayHighlighted && cell.isToday()) {
         foreground = fTodayForeground != null ? fTodayForeground : foreground;
         background = fTodayBackground != null ? fTodayBackground : background;
      }
      if (selected) {
         foreground = fSelectionForeground;
         background = fSelectionBackground;
      }
      // The same label is returned for every cell; the text is cleared here and set later by
      // CalendarCellRenderer.renderCell.
      label.setOpaque(true);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setForeground(foreground);
      label.setBackground(background);
      label.setText("");
      return label;
   }

   // - - - properties - - -

   public Locale getLocale() {
      return fLocale;
   }

   /**
    * On an adapter panel only the field changes; otherwise the model gets the new locale and the
    * month is redrawn.
    */
   public void setLocale(Locale locale) {
      fLocale = locale;
      if (fTableModel != null) {
         fTableModel.setLocale(locale);
         updateCalendar();
      }
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (tblCalendar != null) {
         // Keeps the day table's enabled state in step with the panel's.
         tblCalendar.setEnabled(enabled);
      }
   }

   public void requestFocus() {
      if (tblCalendar != null) {
         // The key bindings live in the table's input map and work while the table or a child of
         // it has focus, so focus goes to the table when there is one.
         tblCalendar.requestFocus();
      } else {
         super.requestFocus();
      }
   }

   public CellRenderer getCellRenderer() {
      return fCellRenderer;
   }

   public void setCellRenderer(CellRenderer renderer) {
      fCellRenderer = renderer;
      repaint();
   }

   public int getFirstDayOfWeek() {
      // Read straight from the model's calendar, so this needs a panel built with a table model.
      return fTableModel.fCalendar.getFirstDayOfWeek();
   }

   public void setFirstDayOfWeek(int firstDayOfWeek) {
      // The order matters: the calendar first, then the column names that depend on it, then the
      // day layout for the same date, and last the redraw.
      fTableModel.fCalendar.setFirstDayOfWeek(firstDayOfWeek);
      fTableModel.updateColumnNames();
      fTableModel.updateDate(getDate(), true, false);
      updateCalendar();
   }

   public boolean isSelectionEnabled() {
      return fSelectionEnabled;
   }

   public void setSelectionEnabled(boolean selectionEnabled) {
      fSelectionEnabled = selectionEnabled;
      // The date stays; only what the table shows as selected changes.
      refreshSelection();
   }

   public boolean isWeekNumbersVisible() {
      return fWeekNumbersVisible;
   }

   public void setWeekNumbersVisible(boolean weekNumbersVisible) {
      fWeekNumbersVisible = weekNumbersVisible;
      // Showing the panel alone is not enough, since updateCalendar is what fills in the labels.
      pnlWeekNumbers.setVisible(weekNumbersVisible);
      updateCalendar();
   }

   public boolean isTodayHighlighted() {
      return fTodayHighlighted;
   }

   public void setTodayHighlighted(boolean todayHighlighted) {
      fTodayHighlighted = todayHighlighted;
      repaint();
   }

   public boolean isWeekendHighlighted() {
      return fWeekendHighlighted;
   }

   public void setWeekendHighlighted(boolean weekendHighlighted) {
      fWeekendHighlighted = weekendHighlighted;
      repaint();
   }

   public boolean isNavigationVisible() {
      return fNavigationVisible;
   }

   public void setNavigationVisible(boolean navigationVisible) {
      fNavigationVisible = navigationVisible;
      for (int i = 0; i < fNavigators.size(); i++) {
         CalendarNavigationPanel navigator = (CalendarNavigationPanel) fNavigators.get(i);
         // Hides only the previous and next button panels; titles stay as they are.
         navigator.pnlPreviousNavigator.setVisible(navigationVisible);
         navigator.pnlNextNavigator.setVisible(navigationVisible);
      }
   }

   public boolean isNavigatorsEnabled() {
      return fNavigatorsEnabled;
   }

   public void setNavigatorsEnabled(boolean enabled) {
      // Stored as well, so panels added later by addNavigator start in this state.
      fNavigatorsEnabled = enabled;
      for (int i = 0; i < fNavigators.size(); i++) {
         ((CalendarNavigationPanel) fNavigators.get(i)).setNavigatorsEnabled(enabled);
      }
   }

   public boolean isDayNamesVisible() {
      // False on an adapter panel, which has no table.
      return tblCalendar != null && tblCalendar.getTableHeader().isVisible();
   }

   public void setDayNamesVisible(boolean dayNamesVisible) {
      if (tblCalendar != null) {
         tblCalendar.getTableHeader().setVisible(dayNamesVisible);
      }
   }

   public boolean isTitleVisible() {
      // With no navigation panels this answers true; otherwise the first panel speaks for all of
      // them.
      return fNavigators.isEmpty() || ((CalendarNavigationPanel) fNavigators.get(0)).isTitleVisible();
   }

   public void setTitleVisible(boolean titleVisible) {
      for (int i = 0; i < fNavigators.size(); i++) {
         ((CalendarNavigationPanel) fNavigators.get(i)).setTitleVisible(titleVisible);
      }
   }

   public int getTimeStyle() {
      return fTimeStyle;
   }

   public void setTimeStyle(int timeStyle) {
      // Only stored here.
      fTimeStyle = timeStyle;
   }

   public Color getSelectionBackground() {
      return fSelectionBackground;
   }

   public void setSelectionBackground(Color color) {
      fSelectionBackground = color;
      // Colours are read by the renderer at paint time, so repainting is enough.
      repaint();
   }

   public Color getSelectionForeground() {
      return fSelectionForeground;
   }

   public void setSelectionForeground(Color color) {
      fSelectionForeground = color;
      repaint();
   }

   public Color getTodayBackground() {
      return fTodayBackground;
   }

   public void setTodayBackground(Color color) {
      fTodayBackground = color;
      repaint();
   }

   public Color getTodayForeground() {
      return fTodayForeground;
   }

   public void setTodayForeground(Color color) {
      fTodayForeground = color;
      repaint();
   }

   public Color getWeekendBackground() {
      return fWeekendBackground;
   }

   public void setWeekendBackground(Color color) {
      fWeekendBackground = color;
      repaint();
   }

   public Color getWeekendForeground() {
      return fWeekendForeground;
   }

   public void setWeekendForeground(Color color) {
      fWeekendForeground = color;
      repaint();
   }

   public Color getHeaderBackground() {
      return fHeaderBackground;
   }

   public void setHeaderBackground(Color color) {
      fHeaderBackground = color;
      for (int i = 0; i < fNavigators.size(); i++) {
         CalendarNavigationPanel navigator = (CalendarNavigationPanel) fNavigators.get(i);
         // A null colour makes each panel transparent; this reaches only panels already added,
         // since addNavigator does not apply header colours.
         navigator.setOpaque(color != null);
         navigator.setBackground(color);
      }
   }

   public Color getHeaderForeground() {
      return fHeaderForeground;
   }

   public void setHeaderForeground(Color color) {
      fHeaderForeground = color;
      for (int i = 0; i < fNavigators.size(); i++) {
         ((CalendarNavigationPanel) fNavigators.get(i)).setColor(color);
      }
   }

   public Color getDayForeground() {
      return fDayForeground;
   }

   public void setDayForeground(Color color) {
      fDayForeground = color;
      repaint();
   }

   public Color getWeekdayForeground() {
      return fWeekdayForeground;
   }

   public void setWeekdayForeground(Color color) {
      fWeekdayForeground = color;
      if (tblCalendar != null) {
         tblCalendar.getTableHeader().setForeground(color);
      }
   }

   public Color getWeekNumberForeground() {
      return fWeekNumberForeground;
   }

   public void setWeekNumberForeground(Color color) {
      fWeekNumberForeground = color;
      // Week labels take their colour when they are built, so they are rebuilt rather than
      // repainted.
      updateCalendar();
   }

   public Color getBorderColor() {
      return fBorderColor;
   }

   public void setBorderColor(Color color) {
      fBorderColor = color;
      if (pnlTable != null) {
         // A one-pixel line border around header, days and week numbers; null removes the border.
         pnlTable.setBorder(color == null ? null : BorderFactory.createLineBorder(color));
      }
   }

   // - - - listeners - - -

   public void addCalendarListener(CalendarListener listener) {
      // Each kind of listener is kept in JComponent's listenerList under its own class, so the
      // fire methods below reach only the listeners of their kind.
      listenerList.add(CalendarListener.class, listener);
   }

   public void removeCalendarListener(CalendarListener listener) {
      listenerList.remove(CalendarListener.class, listener);
   }

   public void addDateClickListener(DateClickListener listener) {
      listenerList.add(DateClickListener.class, listener);
   }

   public void removeDateClickListener(DateClickListener listener) {
      listenerList.remove(DateClickListener.class, listener);
   }

   public void addSelectionVetoListener(SelectionVetoListener listener) {
      listenerList.add(SelectionVetoListener.class, listener);
   }

   public void removeSelectionVetoListener(SelectionVetoListener listener) {
      listenerList.remove(SelectionVetoListener.class, listener);
   }

   public void addActionListener(ActionListener listener) {
      listenerList.add(ActionListener.class, listener);
   }

   public void removeActionListener(ActionListener listener) {
      listenerList.remove(ActionListener.class, listener);
   }

   protected void fireDateChanged(Date oldDate, Date newDate) {
      // Called with the model's range start and end as the old and new date.
      DateRangeEvent event = new DateRangeEvent(this, oldDate, newDate);
      CalendarListener[] listeners = (CalendarListener[]) listenerList.getListeners(CalendarListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].onRangeSelected(event);
      }
   }

   protected void fireLocaleChanged(Locale locale, Date date) {
      CalendarListener[] listeners = (CalendarListener[]) listenerList.getListeners(CalendarListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].onLocaleChanged(this, locale, date);
      }
   }

   protected void fireDateClicked(CalendarModel model, Date date, Component component) {
      DateClickListener[] listeners = (DateClickListener[]) listenerList.getListeners(DateClickListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].dateClicked(model, date, component);
      }
   }

   protected void fireActionEvent(ActionEvent event) {
      ActionListener[] listeners = (ActionListener[]) listenerList.getListeners(ActionListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].actionPerformed(event);
      }
   }

   /**
    * The UI of the day table.
    */
   public static class CalendarTableUI extends BasicTableUI {
   }

   /**
    * Renders a day: the panel's CellRenderer if it has one, else a label coloured by the panel.
    */
   public static class CalendarCellRenderer implements TableCellRenderer {

      /**
       * Asked for each cell's colours and CalendarCell, so one renderer belongs to one panel.
       */
      protected CalendarPanel panel;

      /**
       * A single label reused for every cell that no CellRenderer component covers.
       */
      protected JLabel label = new JLabel();

      public CalendarCellRenderer(CalendarPanel panel) {
         this.panel = panel;
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
         CalendarCell cell = panel.getCell(row, column);
         // The table's selection counts only while the panel allows selection, so custom renderers
         // and prepareDay both see it turned off.
         boolean selected = isSelected && panel.isSelectionEnabled();
         Component component = panel.getCellRenderer() == null ? null
               : panel.getCellRenderer().createComponent(panel, cell, selected, hasFocus);
         // A CellRenderer that returns null leaves the cell to prepareDay.
         if (component == null) {
            component = panel.prepareDay(label, cell, selected);
         }
         // Runs for custom components too: a returned JLabel has its text replaced by the cell's
         // text, and any other component keeps its own content.
         renderCell(cell, component);
         return component;
      }

      /**
       * Overridable; only JLabel components receive the cell text here.
       */
      protected void renderCell(CalendarCell cell, Component component) {
         if (component instanceof JLabel) {
            ((JLabel) component).setText(cell.getText());
         }
      }
   }
}
