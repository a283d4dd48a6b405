package com.jp.comp.calendar;

import dev.gui.border.CustomLineBorder;
import dev.util.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Multiple Month Calendar Panel
 */
public class MultipleMonthCalendarPanel extends CalendarAdapterPanel implements DateClickListener, PropertyChangeListener {
  // sub-components
  protected GridLayout gridLayout = new GridLayout(1, 1, 6, 0);
  protected JPanel pnlCalendars = new JPanel(gridLayout);
  
  protected CalendarControlPanel pnlControl = new MultipleMonthCalendarPanelControlPanel(this);
  
  /** the amount of displayed calendars */
  protected int fCalendarsAmount;
  /** how many rows will form the panel with the components */
  protected int fRows;
  /** the current calendar */
  protected SingleCalendarPanel fCurrentCalendar;
  
  protected MultipleMonthClickHandler fCalendarController = new MultipleMonthClickHandler(this);
  
  protected MultipleMonthCalendarDayRenderer fCalendarDayRenderer = new MultipleMonthCalendarDayRenderer(this);
  
  
  /** is the date being changed internally */
  protected boolean fCalendarAdjusting = false;
  /** are the week navigators visible */
  protected boolean fWeekNavigatorVisible = true;
  /** are the month navigators visible */
  protected boolean fMonthNavigatorVisible = true;
  /** are the year navigators visible */
  protected boolean fYearNavigatorVisible = true;
  /** is the delimiter line below the calendars shown */
  protected boolean fShowBottomDelimiter = true;
  
  /** bound property for the bottom delimiter */
  public static final String propShowBottomDelimiter = decode("Ff,\u0018\u0008Zz7\u0000'qk/\u0006'\\z&\u001d");
  /** bound property for the amount of calendars */
  public static final String propCalendarsAmount = decode("Vo/\n$Qo1\u001c\u000bXa6\u0001>");
  /** bound property for the rows */
  public static final String propRows = decode("Ga4\u001c");
  /** bound property for the first month */
  public static final String propMonth = decode("Xa-\u001b\"");
  
  static final long serialVersionUID = -229716852109138471L;
  
  /** layout constraints, title, error message and the date property name */
  private static final String[] STRINGS = {
    decode("{a1\u001b\""), decode("vk-\u001b/G"), decode("vo/\n$Qo1"), decode("xa-\u001b\"\u0015c6\u001c>\u0015l&O(Pz4\n/[.sO+[jc^{"), decode("Qo7\n")
  };
  
  /**
   * Restores a stored string constant by xoring its characters.
   */
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for(int i = 0; i<chars.length; i++) {
      int key;
      switch(i % 5) {
        case 0:
          key = 53;
          break;
        case 1:
          key = 14;
          break;
        case 2:
          key = 67;
          break;
        case 3:
          key = 111;
          break;
        default:
          key = 74;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
 
  /**
   * Constructor
   *
   */
  public MultipleMonthCalendarPanel() {
    this(Locale.getDefault());
  }

  /**
   * Constructor.
   * @param locale the locale
   */
  public MultipleMonthCalendarPanel(Locale locale) {
    this(locale, 4);
  }

  /**
   * Constructor.
   */
  public MultipleMonthCalendarPanel(int calendarsAmount) {
    this(Locale.getDefault(), calendarsAmount);
  }

  /**
   * Constructor.
   * @param locale the locale
   */
  public MultipleMonthCalendarPanel(Locale locale, int calendarsAmount) {
    this(locale, calendarsAmount, 2);
  }

  /**
   * Constructor.
   */
  public MultipleMonthCalendarPanel(int calendarsAmount, int rows) {
    this(Locale.getDefault(), calendarsAmount, rows);
  }

  /**
   * Constructor.
   * @param locale the locale
   */
  public MultipleMonthCalendarPanel(Locale locale, int calendarsAmount, int rows) {
    super();
    
    fLocale = locale;
    
    fCalendarsAmount = calendarsAmount;
    fRows = rows;
    
    setControlPanel(pnlControl);
    pnlControl.addPropertyChangeListener(this);
    
    initLayout();
    updateGridLayout();
    updateCalendarPanels();
    updateBorder();
    
    // what is the current calendar
    fCurrentCalendar = (SingleCalendarPanel) pnlCalendars.getComponent(0);
    // adjust the other displayed calendars
    adjustAdjacentCalendars(fCurrentCalendar);
    setControlPanelMode(CalendarControlPanel.DEFAULT_MODE);
    
    fireLocaleChanged(fLocale, getDate());
  }
  
  /**
   * Initializes the layout.
   */
  protected void initLayout() {
    // create the initial layout
    setLayout(new BorderLayout());
    add(pnlCalendars, STRINGS[1]);
    add(pnlControl, STRINGS[0]);
    
    pnlCalendars.setBorder(new EmptyBorder(0, 0, 2, 0));
  }
  
  protected void updateBorder() {
    pnlCalendars.setBorder(new CustomLineBorder(false, false, fShowBottomDelimiter, false, SystemColor.controlDkShadow));
  }
  
  /**
   * Called when the look and feel of this component needs to be updated.
   */
  @Override
  public void updateUI() {
    super.updateUI();
    
    // update the border color
    if(pnlCalendars != null) {
      ((CustomLineBorder)pnlCalendars.getBorder()).setLineColor(SystemColor.controlDkShadow);
    }
  }
  
  protected void updateCalendarPanels() {
    int originalCount = pnlCalendars.getComponentCount();
    
    // disable the navigations on all components
    for(int i = 0; i<originalCount; i++) {
      SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
      
      panel.setPreviousNavigationEnabled(false);
      panel.setNextNavigationEnabled(false);
    }
    
    // add panels if needed
    if(originalCount < fCalendarsAmount) {
      for(int i = originalCount+1; i<=fCalendarsAmount; i++) {
        SingleCalendarPanel panel = null;
        
        if(i == 1) {
          panel = new SingleCalendarPanel(fLocale, this, fCalendarDayRenderer, fCalendarController);
          panel.setShowPrevMonthDays(true);
          panel.setShowNextMonthDays(i == fCalendarsAmount);
        } else {
          if(i == fCalendarsAmount) {
            panel = new SingleCalendarPanel(fLocale, this, fCalendarDayRenderer, fCalendarController);
            panel.setShowNextMonthDays(true);
          } else {
            panel = new SingleCalendarPanel(fLocale, this, fCalendarDayRenderer, fCalendarController);
          }
        }
        
        if(fCurrentCalendar != null) {
          // transfer some properties
          panel.setLocale(fCurrentCalendar.getLocale());
          panel.setSelectionEnabled(fCurrentCalendar.isSelectionEnabled());
          panel.setHeaderVisible(fCurrentCalendar.isHeaderVisible());
          panel.setFooterVisible(fCurrentCalendar.isFooterVisible());
          panel.setDayNamesVisible(fCurrentCalendar.isDayNamesVisible());
          panel.setEnabled(fCurrentCalendar.isEnabled());
          panel.setWeekNumbersVisible(fCurrentCalendar.isWeekNumbersVisible());
          panel.setNavigatorsEnabled(fCurrentCalendar.isNavigatorsEnabled());
          
          panel.setTodayHighlighted(fCurrentCalendar.isTodayHighlighted());
          panel.setForeground(fCurrentCalendar.getForeground());
          panel.setBackground(fCurrentCalendar.getBackground());
          
          panel.setWeekNumberForeground(fCurrentCalendar.getWeekNumberForeground());
          panel.setSelectionBackground(fCurrentCalendar.getSelectionBackground());
          panel.setTodayBackground(fCurrentCalendar.getTodayBackground());
          panel.setHeaderBackground(fCurrentCalendar.getHeaderBackground());
          panel.setHeaderForeground(fCurrentCalendar.getHeaderForeground());
          panel.setDayForeground(fCurrentCalendar.getDayForeground());
          panel.setWeekdayForeground(fCurrentCalendar.getWeekdayForeground());
          panel.setColor(fCurrentCalendar.getColor());
          panel.setSelectionForeground(fCurrentCalendar.getSelectionForeground());
        }
        
        // show the month following the previous panel
        if(originalCount > 0) {
          SingleCalendarPanel prevPanel = (SingleCalendarPanel) pnlCalendars.getComponent(pnlCalendars.getComponentCount()-1);
          Calendar c = Calendar.getInstance();
          c.setTime(prevPanel.getDate());
          
          c.add(Calendar.MONTH, 1);
          
          panel.setDate(c.getTime());
          prevPanel.setShowNextMonthDays(false);
        }
        
        final SingleCalendarPanel fPanel = panel; 
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            fPanel.getDayTable().clearSelection();
          }
        });
        
        panel.addDateClickListener(this);
        panel.addPropertyChangeListener(this);
        
        pnlCalendars.add(panel);
      }
    } else {
      if(originalCount > fCalendarsAmount) {
        for(int i = originalCount-1; i>=fCalendarsAmount; i--) {
          ((SingleCalendarPanel) pnlCalendars.getComponent(i)).removeDateClickListener(this);
          ((SingleCalendarPanel) pnlCalendars.getComponent(i)).removePropertyChangeListener(this);
          pnlCalendars.remove(i);
        }
        
        // the last one should be displaying all remaining days
        ((SingleCalendarPanel) pnlCalendars.getComponent(pnlCalendars.getComponentCount()-1)).setShowNextMonthDays(true);
      }
    }
    
    // re-apply the navigation
    SingleCalendarPanel first = (SingleCalendarPanel) pnlCalendars.getComponent(0);
    first.setPreviousNavigationEnabled(true);
    
    SingleCalendarPanel last = (SingleCalendarPanel) pnlCalendars.getComponent(gridLayout.getColumns()-1);
    last.setNextNavigationEnabled(true);
    
    // re-apply the visibilities
    setWeekNavigatorVisible(fWeekNavigatorVisible);
    setMonthNavigatorVisible(fMonthNavigatorVisible);
    setYearNavigatorVisible(fYearNavigatorVisible);
    
    pnlCalendars.revalidate();
    pnlCalendars.repaint();
  }
  
  protected void updateGridLayout(){
    if(fCalendarsAmount < 0) {
      fCalendarsAmount = 0;
    }
    if(fRows < 0) {
      fRows = 0;
    }

    // here we want to fill as much rows as possible
    
    // 1x1
    if(fCalendarsAmount == 0 && fRows == 0) {
      fRows = fCalendarsAmount = 1;
      gridLayout.setRows(fRows);
      gridLayout.setColumns(1);
      return;
    }
    
    int fColumns = 1;
    // one calendar per row
    if(fCalendarsAmount == 0) {
      fCalendarsAmount = fRows;
      gridLayout.setRows(fRows);
      gridLayout.setColumns(fColumns);
      return;
    }
    
    // a single row
    if(fRows == 0) {
      fRows = 1;
    } else {
      // can not have more rows than calendars
      if(fRows > fCalendarsAmount) {
        fRows = fCalendarsAmount;
      }
    }
    
    // if they are the same its easy
    if(fCalendarsAmount != fRows) {
      // we need enough columns to hold all calendars
      fColumns = (int) Math.round((double)fCalendarsAmount/fRows);
      if(fColumns * fRows < fCalendarsAmount) {
        fColumns++;
      }
      
      // drop the rows that would stay entirely empty
      while (fColumns * fRows - fCalendarsAmount >= fColumns) {
        fRows--;
      }
    }
    
    gridLayout.setRows(fRows);
    gridLayout.setColumns(fColumns);
  }
  
  protected boolean isFirstCalendar(CalendarPanel panel) {
    if(pnlCalendars.getComponentCount() > 0 && pnlCalendars.getComponent(0) == panel) {
      return true;
    }
    
    return false;
  }
  
  protected boolean isLastCalendar(CalendarPanel panel) {
    if(pnlCalendars.getComponentCount() > 0 && pnlCalendars.getComponent(pnlCalendars.getComponentCount()-1) == panel) {
      return true;
    }
    
    return false;
  }
  
  protected void adjustAdjacentCalendars(CalendarPanel editedCalendar) {
    if(pnlCalendars.getComponentCount() > 1) {
      // edited = the current panel
      
      // 1. Find the edited panel
      int editedPanelIndex = -1;
      
      for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
        if(editedCalendar == pnlCalendars.getComponent(i)) {
          editedPanelIndex = i;
          break;
        }
      }
      
      // 2. start from the panel BEFORE the edited panel and up to the first panel
      Calendar c = Calendar.getInstance(fLocale);
      
      fCalendarAdjusting = true;
      try {
        c.setTime(editedCalendar.getDate());
        for(int i = editedPanelIndex-1; i>=0; i--) {
          c.add(Calendar.MONTH, -1);
          
          SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
          panel.setDate(c.getTime());
          panel.getDayTable().clearSelection();
        }
        
        // 3. start from the panel AFTER the edited panel and up to the last panel
        c.setTime(editedCalendar.getDate());
        for(int i = editedPanelIndex+1; i<pnlCalendars.getComponentCount(); i++) {
          c.add(Calendar.MONTH, 1);
          
          SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
          panel.setDate(c.getTime());
          panel.getDayTable().clearSelection();
        }
      } finally {
        fCalendarAdjusting = false;
      }
    }
  }
  
  /**
   * Overriden to fire the ActionEvent
   */
  @Override
protected void fireActionPerformed() {
    commitDate();

    // fire the action
    fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getDate().toString()));
  }

  
  /**
   * Passes the focus to the current calendar.
   */
  @Override
public void requestFocus() {
    fCurrentCalendar.requestFocus();
  }
  
  /**
   * Updates the date/day/month/year and the rest for the given date.
   * @param date
   */
  protected void showDate(Date date, boolean updateDate) {
    fCalendarAdjusting = true;
    
    Calendar c = Calendar.getInstance(fLocale);
    c.setTime(date);
    
    try {
      boolean found = false;

      // clear the current selection off the previous date
      fCurrentCalendar.getDayTable().clearSelection();
      
      // first we will find a calendar that is showing this exact month/year
      for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
        SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
        
        if(panel.getCurrentMonth() == c.get(Calendar.MONTH) && panel.getCurrentYear() == c.get(Calendar.YEAR)) {
          found = true;
          
          fCurrentCalendar = panel;
          
          // then update the date on that panel
          fCurrentCalendar.setDate(date);
          
          break;
        }
      }
      
      // there is no such month/year on any calendar, we will find one showing the same month (if any)
      if(!found) {
        for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
          SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
          
          if(panel.getCurrentMonth() == c.get(Calendar.MONTH)) {
            found = true;
            
            fCurrentCalendar = panel;
            
            break;
          }
        }
        
        // there was no such calendar: take the first one, or the last one if the date lies after the first one
        if(!found) {
          SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(0);
          
          if(panel.getDate().before(date)) {
            panel = (SingleCalendarPanel) pnlCalendars.getComponent(pnlCalendars.getComponentCount()-1);
          }
          
          fCurrentCalendar = panel;
        }
        
        // update the rest on the current calendar
        if(updateDate) {
          fCurrentCalendar.setDate(date);
        } else {
          final int fMaxDay = DateUtils.getDaysInMonth(fCurrentCalendar.getDate());
          int fDay = c.get(Calendar.DAY_OF_MONTH);
          c.setTime(fCurrentCalendar.getDate());

          if(fDay > fMaxDay) {
            c.set(Calendar.DAY_OF_MONTH, fMaxDay);
          } else {
            c.set(Calendar.DAY_OF_MONTH, fDay);
          }
          
          fCurrentCalendar.setDate(c.getTime());
        }

        // adjust the others
        adjustAdjacentCalendars(fCurrentCalendar);
      }
    } finally {
      fCalendarAdjusting = false;
    }
  }
  
  /* **********************
   *      M I S C
   * *********************/
  /**
   * Returns whether the bottom delimiter line is visible.
   */
  public boolean getShowBottomDelimiter() {
      return fShowBottomDelimiter;
  }

  /**
   * Sets the visibility of the bottom delimiter line.
   */
  public void setShowBottomDelimiter(boolean newValue) {
      // fire change event if needed
      boolean oldValue = getShowBottomDelimiter();
      
      fShowBottomDelimiter = newValue;
      
      updateBorder();
      
      firePropertyChange(propShowBottomDelimiter, 
              oldValue, newValue);
  }

  /* ************************
   *   V I S I B I L I T Y
   * ***********************/
  /**
   * Returns whether the week navigator is visible.
   */
  public boolean getWeekNavigatorVisible() {
      return fWeekNavigatorVisible;
  }

  /**
   * Sets the visibility of the week navigator.
   */
  public void setWeekNavigatorVisible(boolean newValue) {
      fWeekNavigatorVisible = newValue;
      
      // set on the first calendar
      ((SingleCalendarPanel) pnlCalendars.getComponent(0)).setWeekVisible(fWeekNavigatorVisible);
      // and on the last calendar of the first row
      ((SingleCalendarPanel) pnlCalendars.getComponent(gridLayout.getColumns()-1)).setWeekVisible(fWeekNavigatorVisible);
  }

  /**
   * Returns whether the month navigator is visible.
   */
  public boolean getMonthNavigatorVisible() {
      return fMonthNavigatorVisible;
  }

  /**
   * Sets the visibility of the month navigator.
   */
  public void setMonthNavigatorVisible(boolean newValue) {
      fMonthNavigatorVisible = newValue;

      // set on the first calendar
      ((SingleCalendarPanel) pnlCalendars.getComponent(0)).setMonthVisible(fMonthNavigatorVisible);
      // and on the last calendar of the first row
      ((SingleCalendarPanel) pnlCalendars.getComponent(gridLayout.getColumns()-1)).setMonthVisible(fMonthNavigatorVisible);
  }

  /**
   * Returns whether the year navigator is visible.
   */
  public boolean getYearNavigatorVisible() {
      return fYearNavigatorVisible;
  }

  /**
   * Sets the visibility of the year navigator.
   */
  public void setYearNavigatorVisible(boolean newValue) {
      fYearNavigatorVisible = newValue;

      // set on the first calendar
      ((SingleCalendarPanel) pnlCalendars.getComponent(0)).setYearVisible(fYearNavigatorVisible);
      // and on the last calendar of the first row
      ((SingleCalendarPanel) pnlCalendars.getComponent(gridLayout.getColumns()-1)).setYearVisible(fYearNavigatorVisible);
  }
  
  /**
   * Returns how many calendars will be displayed.
   */
  public int getCalendarsAmount() {
    return fCalendarsAmount;
  }

  /**
   * Sets how many calendars will be displayed.
   * @param calendarsAmount
   */
  public void setCalendarsAmount(int calendarsAmount) {
    // fire change event if needed
    int oldValue = getCalendarsAmount();
    
    if(calendarsAmount != oldValue) {
      this.fCalendarsAmount = calendarsAmount;

      Date currentDate = getDate();
      
      updateGridLayout();
      updateCalendarPanels();
      
      // we reapply the date for easier visual consistency (refix the month displayed)
      showDate(currentDate, true);

      firePropertyChange(propCalendarsAmount, oldValue, calendarsAmount);
    }
    
  }

  /**
   * Returns into how many rows will the calendars be arranged.
   */
  public int getRows() {
    return fRows;
  }

  /**
   * Sets into how many rows will the calendars be arranged.
   */
  public void setRows(int rows) {
    // fire change event if needed
    int oldValue = getRows();
    
    if(oldValue != rows) {
      this.fRows = rows;
      
      // store the current date to apply it after all 
      Date currentDate = getDate();
      
      updateGridLayout();
      updateCalendarPanels();

      // we reapply the date for easier visual consistency (refix the month displayed)
      updateDate(currentDate, false);
      
      firePropertyChange(propRows, oldValue, rows);
    }
  }
  
  /**
   * Returns the first visible month (could be used as base for some other operations).
   */
  public int getFirstMonth() {
    return ((SingleCalendarPanel) pnlCalendars.getComponent(0)).getCurrentMonth();
  }
  
  /**
   * Returns the first visible year (could be used as base for some other operations).
   */
  public int getFirstYear() {
    return ((SingleCalendarPanel) pnlCalendars.getComponent(0)).getCurrentYear();
  }

  /**
   * Sets the first displayed month.  
   */
  public void setMonth(int month) {
    if(month >= 0 && month <= 11) {
      int oldValue = getFirstMonth();
      
      SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(0);
      
      Calendar c = Calendar.getInstance();
      Date date = getDate();
      c.setTime(date);
      
      c.set(Calendar.DAY_OF_MONTH, 1);
      c.set(Calendar.MONTH, month);
      
      panel.setDate(c.getTime());
      adjustAdjacentCalendars(panel);
      
      // reapply the day properly
      updateDate(date, false);
      
      // fire the PCE
      firePropertyChange(propMonth, oldValue, month);
    } else {
      throw new IllegalArgumentException(STRINGS[3]);
    }
  }
  
  /**
   * Gets the current calendarpanel.
   */
  public CalendarPanel getCurrentCalendar() {
    return fCurrentCalendar;
  }
  
  /**
   * Returns the current date in the calendar.<BR>
   * - gives the current selected date;<BR>
   * - displays the current date;<BR>
   */
  @Override
public Date getDate() {
    return fCurrentCalendar.getDate();
  }
  
  /**
   * Internally updates the current date.
   */
  @Override
protected final void updateDate(final Date date, boolean updateDate) {
    Date oldDate = getDate();
    
    if(!isSameDate(this, oldDate, date)) {
      showDate(date, updateDate);
      
      // refresh the current calendar and restore the focus later on the event thread
      SwingUtilities.invokeLater(new Runnable() {
        protected boolean hadFocus = hasFocus();
        
        @Override
        public void run() {
          fCurrentCalendar.refreshSelection();
          
          if (hadFocus) {
            MultipleMonthCalendarPanel.this.requestFocus();
          }
        }
      });
      fireDateChanged(oldDate, date);
      firePropertyChange(STRINGS[4], oldDate, date);
    }
  }
  
  public boolean hasFocus() {
    boolean hasFocus = super.hasFocus();
    
    for(int i = 0; !hasFocus && i<pnlCalendars.getComponentCount(); i++) {
      if(((SingleCalendarPanel) pnlCalendars.getComponent(i)).hasFocus()) {
        hasFocus = true;
        
        // escape the forced loop
        break;
      }
    }
    
    return hasFocus;
  }
  
  /**
   * Sets the date for the calendar.
   */
  @Override
public final void setDate(Date date) {
    // just display the date if its possible
    updateDate(date, true);
  }

  @Override
public int getCurrentDay() {
    return fCurrentCalendar.getCurrentDay();
  }

  @Override
public int getCurrentMonth() {
    return fCurrentCalendar.getCurrentMonth();
  }

  @Override
public int getCurrentYear() {
    return fCurrentCalendar.getCurrentYear();
  }

  
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
  //   Various visible controls.
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
  /**
   * Controls whether the control panel is visible.
   */
  public boolean isControlPanelVisible() {
    return pnlControl.isControlsVisible();
  }

  /**
   * Controls whether the control panel is visible.
   */
  public void setControlPanelVisible(boolean visible) {
    pnlControl.setControlsVisible(visible);
  }
  
  /**
   * Controls whether the control panel is enabled.
   */
  public boolean isControlPanelEnabled() {
    return pnlControl.isControlsEnabled();
  }

  /**
   * Controls whether the control panel is enabled.
 * @param enabled 
   */
  public void setControlPanelEnabled(boolean enabled) {
      pnlControl.setControlsEnabled(enabled);
  }

  /**
   * Controls whether the header is visible.
   */
  public boolean isHeaderVisible() {
    return fCurrentCalendar.isHeaderVisible();
  }
  
  /**
   * Sets whether the header is visible.
   */
  public void setHeaderVisible(boolean visible) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setHeaderVisible(visible);
    }
  }
  
  /**
   * Controls whether the footer is visible.
   */
  public boolean isFooterVisible() {
    return fCurrentCalendar.isFooterVisible();
  }
  
  /**
   * Sets whether the footer is visible.
   */
  public void setFooterVisible(boolean visible) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setFooterVisible(visible);
    }
  }
  
 /**
   * Controls whether the header and footer are visible.
   */
  public boolean isHeaderAndFooterVisible() {
    return isHeaderVisible() && isFooterVisible();
  }
  
  /**
   * Controls whether the day names are visible.
   */
  public void setDayNamesVisible(boolean visible) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setDayNamesVisible(visible);
    }
  }

  /**
   * Controls whether the navigators are visible.
   */
  public boolean isNavigationVisible() {
    return fCurrentCalendar.isNavigationVisible();
  }
  
  /**
   * Applies the value to all calendars and clears the selection of the non-current ones.
   */
  public void setSelectionEnabled(boolean selectable) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);

      panel.setSelectionEnabled(selectable);
      
      if(fCurrentCalendar != panel) {
        panel.getDayTable().clearSelection();
      }
    }
  }  
  
  /**
   * Controls the selection model.
   */
  public CellRenderer getCellRenderer() {
    return fCurrentCalendar.getCellRenderer();
  }

  /**
   * Controls the selection model.
   */
  public void setCellRenderer(CellRenderer selection) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setCellRenderer(selection);
    }
  }  
  
  /**
   * Controls the date range access control.
   */
  public CalendarActionHandler getNavigator() {
    return fCurrentCalendar.getNavigator();
  }

  /**
   * Controls the date range access control.
   */
  public void setNavigator(CalendarActionHandler dateRange) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setNavigator(dateRange);
    }
  }
  
  /**
   * This method returns the Locale.<br>
   */
  @Override
public Locale getLocale() {
    return fLocale;
  }
  
  /**
   * Modifies the Locale.<br>
   */
  @Override
public void setLocale(Locale l) {
    // change only if needed
    if(!fLocale.equals(l)) {
      fLocale = l;
      
      for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
        SingleCalendarPanel panel = (SingleCalendarPanel) pnlCalendars.getComponent(i);
        panel.setLocale(fLocale);
        
        if(fCurrentCalendar != panel) {
          panel.getDayTable().clearSelection();
        }
      }

      // adjust other displayed calendars
      adjustAdjacentCalendars(fCurrentCalendar);

      // we need to consolidate the locale
      fireLocaleChanged(fLocale, getDate());
    }
  } 
  
  @Override
public boolean isEnabled() {
    return fCurrentCalendar.isEnabled();
  }

  /**
   * Enables or disables all calendars and the control panel.
   * @param enabled
   */
  @Override
public void setEnabled(boolean enabled) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setEnabled(enabled);
    }
    
    // dis/enable the control panel
    pnlControl.setEnabled(enabled);
  }

  /**
   * Gets the header background.
   */
  public Color getHeaderBackground() {
    return fCurrentCalendar.getHeaderBackground();
  }

  /**
   * Sets the header background.
   * @param fHeaderBg to set
   */
  public void setHeaderBackground(Color fHeaderBg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setHeaderBackground(fHeaderBg);
    }
  }

  // --- ---  H E A D E R  --- ---
  /**
   * Gets the header text color.
   */
  public Color getHeaderForeground() {
      return fCurrentCalendar.getHeaderForeground();
  }
  
  /**
   * Sets the header text color.
   */
  public void setHeaderForeground(Color headerFg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setHeaderForeground(headerFg);
    }
  }

  // --- ---  D A Y  --- ---
  /**
   * Gets the day cell text color.
   */
  public Color getDayForeground() {
      return fCurrentCalendar.getDayForeground();
  }
  
  /**
   * Sets the day cell text color.
   */
  public void setDayForeground(Color dayFg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setDayForeground(dayFg);
    }
  }

  /**
   * Returns the weekday foreground color.
   */
  public Color getWeekdayForeground() {
      return fCurrentCalendar.getWeekdayForeground();
  }
  
  /**
   * Sets the weekday cell text color.
   */
  public void setWeekdayForeground(Color weekdayFg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setWeekdayForeground(weekdayFg);
    }
  }
  
  /**
   * Gets the day selection background color.
   */
  public Color getSelectionBackground() {
    return fCurrentCalendar.getSelectionBackground();
  }

  /**
   * Sets the day selection background color.
   */
  public void setSelectionBackground(Color selectedDayBg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setSelectionBackground(selectedDayBg);
    }
  }

  /**
   * Gets the today cell background color.
   */
  public Color getTodayBackground() {
      return fCurrentCalendar.getTodayBackground();
  }
  
  /**
   * Sets the today cell background color.
   */
  public void setTodayBackground(Color todayBg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setTodayBackground(todayBg);
    }
  }

  /**
   * Gets the week cell foreground color.
   */
  public Color getWeekNumberForeground() {
    return fCurrentCalendar.getWeekNumberForeground();
  }

  /**
   * Sets the week cell foreground color.
   */
  public void setWeekNumberForeground(Color weekCellFg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setWeekNumberForeground(weekCellFg);
    }
  }

  /**
   * Gets the special day cell foreground color.
   */
  public Color getSpecialDayColor() {
    return fCurrentCalendar.getColor();
  }

  /**
   * Sets the special day color.
   */
  public void setSpecialDayColor(Color specialDayColor) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setColor(specialDayColor);
    }
  }
  
  /**
   * Returns the selected day foreground color.
   */
  public Color getSelectionForeground() {
    return fCurrentCalendar != null ?fCurrentCalendar.getSelectionForeground() :null;
  }
  
  /**
   * Sets the selected day foreground color.
   */
  public void setSelectionForeground(Color dayBg) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setSelectionForeground(dayBg);
    }
  }
  
  /**
   * Sets the background color
   * @param color
   */
  @Override
public void setBackground(Color color) {
    super.setBackground(color);
    
    if(pnlCalendars != null) {
      for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
        ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setBackground(color);
      }
    }
  }

  /**
   * Sets the foreground color
   * @param color
   */
  @Override
public void setForeground(Color color) {
    super.setForeground(color);
    
    if(pnlCalendars != null) {
      for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
        ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setForeground(color);
      }
    }
  }

  /**
   * Returns the first day of the week.<br>
   */
  public int getFirstDayOfWeek() {
    return fCurrentCalendar.getFirstDayOfWeek();
  }

  /**
   * Sets the first day of the week.<br>
   * @param firstDayOfWeek
   */
  public void setFirstDayOfWeek(int firstDayOfWeek) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setFirstDayOfWeek(firstDayOfWeek);
    }
  }
  
  /**
   * Gets the border color.
   */
  public Color getBorderColor() {
    return fCurrentCalendar.getBorderColor();
  }
  
  /**
   * Sets the border color.
   * @param color
   */
  public void setBorderColor(Color color) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setBorderColor(color);
    }
  }
  
  /**
   * Gets whether today should be marked on the calendar.
   */
  public boolean isTodayHighlighted() {
    return fCurrentCalendar.isTodayHighlighted();
  }
  
  /**
   * Sets whether the today should be marked on the calendar.
   * @param marked whether today should be marked on the calendar or not
   */
  public void setTodayHighlighted(boolean marked) {
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
     ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setTodayHighlighted(marked);
    }
  }
  
  /**
   * Disables/enables all scroll buttons.
   */
  @Override
  public void setNavigatorsEnabled(boolean enabled) {
    super.setNavigatorsEnabled(enabled);
    
    for(int i = 0; i<pnlCalendars.getComponentCount(); i++) {
      ((SingleCalendarPanel) pnlCalendars.getComponent(i)).setNavigatorsEnabled(enabled);
    }
  }
  
  /**
   * Returns the title of the panel.
   */
  public String getTitle() {
    return STRINGS[2];
  }
  
  /**
   * Sets a new title to the panel.
   */
  public void setTitle(String title) { }

  
  /**
   * Returns whether the date is being changed internally.
   */
  protected boolean isCalendarAdjusting() {
    return fCalendarAdjusting;
  }
  
  /**
   * Passes the dates of the event on to the date change notification.
   */
  public void handleEvent(DateRangeEvent event) {
    fireDateChanged(event.getStart(), event.getEnd());
  }
  
  public void handleSelectionAction(DateRangeEvent event) {
    // fire the action
    commitDate();
    fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, event.getEnd().toString()));
  }

  public void onDateSet(CalendarModel model, Locale locale, Date date) {
    // nop
  }

  public void dateClicked(CalendarModel model, Date date, Component component) {
    fireDateClicked(model, date, component);
  }
  
  @Override
public void propertyChange(PropertyChangeEvent evt) {
    // if the event was originated from sub-panels mostly
    firePropertyChange(evt.getPropertyName(), 
      evt.getOldValue(), 
      evt.getNewValue());
  }
}
