package com.jp.comp.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Panel representing a single month calendar.
 * The booleans fShowPrevMonthDays and fShowNextMonthDays may be set in order
 * to show the days from the previous and the next months
 */
public class SingleCalendarPanel extends MonthCalendarPanel implements PropertyChangeListener {
    /**
     * The parent calendar panel
     */
    protected MultipleMonthCalendarPanel fCalendarPanel;

    /**
     * The navigation panel
     */
    protected CalendarNavigationPanelExt pnlNavigator = new CalendarNavigationPanelExt();

    protected boolean fShowPrevMonthDays = false;

    protected boolean fShowNextMonthDays = false;

    static final long serialVersionUID = -2143330600702299332L;

    private static final String navigatorConstraint;

    static {
        char[] chars = "V{>\u0005v".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        navigatorConstraint = new String(chars).intern();
    }

    /**
     * Creates a single calendar panel with the requested renderer,
     * action-handler and the calendar's Locale option.
     *
     * @param locale the Locale
     * @param calendarPanel the parent calendar panel
     * @param cellRenderer the CellRenderer for this panel
     * @param navigator the CalendarActionHandler for this panel
     */
    public SingleCalendarPanel(Locale locale,
                               MultipleMonthCalendarPanel calendarPanel,
                               CellRenderer cellRenderer,
                               CalendarActionHandler navigator) {

        super(locale);
        this.fCalendarPanel = calendarPanel;
        setCellRenderer(cellRenderer);
        setNavigator(navigator);
        addNavigator(pnlNavigator);
        setDecorationPanel((CalendarDecorationPanel)null);
        setHeaderVisible(false);
        tblCalendar.setDefaultRenderer(
            fTableModel.getColumnClass(0),
            new DayCellRenderer(this));
        add(pnlNavigator, navigatorConstraint);
        updateCalendar();
        pnlNavigator.addPropertyChangeListener(this);
    }

    /**
     * Indicates if the 'Next month/year/week' navigation panel
     * is visible
     *
     */
    public boolean isNextNavigationEnabled() {
        return pnlNavigator.isNextNavigationEnabled();
    }

    /**
     * Sets the visibility for the 'Next month/year/week' navigation panel
     *
     * @param newIsNextNavigationEnabled  The value to set
     */
    public void setNextNavigationEnabled(boolean newIsNextNavigationEnabled) {
        pnlNavigator.setNextNavigationEnabled(newIsNextNavigationEnabled);
    }

    /**
     * Indicates if the 'Previous month/year/week' navigation panel
     * is visible
     *
     */
    public boolean isPreviousNavigationEnabled() {
        return pnlNavigator.isPreviousNavigationEnabled();
    }

  /**
   * Sets the visibility for the 'Previous month/year/week' navigation panel
   *
   * @param newIsPreviousNavigationEnabled The value to set
   */
  public void setPreviousNavigationEnabled(boolean newIsPreviousNavigationEnabled) {
    pnlNavigator.setPreviousNavigationEnabled(newIsPreviousNavigationEnabled);
  }

  /**
   * Indicates if the Month navigation buttons are visible
   *
   */
  public boolean isMonthVisible() {
    return pnlNavigator.isMonthVisible();
  }

  /**
   * Sets the visibility of the year navigation buttons
   *
   * @param newIsYearVisible The value to set
   */
  public void setYearVisible(boolean newIsYearVisible) {
    pnlNavigator.setYearVisible(newIsYearVisible);
  }
  
  public boolean isWeekVisible() {
      return pnlNavigator.isWeekVisible();
  }

  /**
   * Sets the visibility of the month navigation buttons
   *
   * @param newIsMonthVisible The value to set
   */
  public void setMonthVisible(boolean newIsMonthVisible) {
       pnlNavigator.setMonthVisible(newIsMonthVisible);
  }

  /**
   * Indicates if the Year navigation buttons are visible
   *
   */
  public boolean isYearVisible() {
    return pnlNavigator.isYearVisible();
  }

  /**
   * Sets the visibility of the week navigation buttons
   *
   * @param newIsWeekVisible The value to set
   */
  public void setWeekVisible(boolean newIsWeekVisible) {
      pnlNavigator.setWeekVisible(newIsWeekVisible);
  }
  
  public Color getColor() {
      return pnlNavigator.getColor();
  }
  
  public void setColor(Color newIsColor) {
      pnlNavigator.setColor(newIsColor);
 }

  /**
   * Returns the fShowNextMonthDays.
   * @return boolean
   */
  public boolean isShowNextMonthDays() {
    return fShowNextMonthDays;
  }

  /**
   * Returns the fShowPrevMonthDays.
   * @return boolean
   */
  public boolean isShowPrevMonthDays() {
    return fShowPrevMonthDays;
  }

  /**
   * Sets the fShowNextMonthDays.
   * @param showNextMonthDays The fShowNextMonthDays to set.
   */
  public void setShowNextMonthDays(boolean showNextMonthDays) {
    fShowNextMonthDays = showNextMonthDays;
  }

  /**
   * Sets the fShowPrevMonthDays.
   * @param showPrevMonthDays The fShowPrevMonthDays to set.
   */
  public void setShowPrevMonthDays(boolean showPrevMonthDays) {
    fShowPrevMonthDays = showPrevMonthDays;
  }

  /**
   * Implementation of toString.
   * Returns the toString() of the navigation panel.
   *
   * @return String
   */
  public String toString() {
    return pnlNavigator.toString();
  }

  /**
   * Implementation of equals.
   * For another SingleCalendarPanel, returns true if <code>obj.toString()</code>
   * is the same as <code>toString()</code>.
   *
   * @param obj Object
   * @return boolean
   */
  public boolean equals(Object obj) {
    if (obj instanceof SingleCalendarPanel) {
      return toString().equals(obj.toString());
    }
    return super.equals(obj);
  }

  /**
   * Implementation of propertyChange.
   * This listener listens to the navigation panel's property changes and fires a
   * property change accordingly.
   *
   * @param evt PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) {
    firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
  }

  /**
   * Cell renderer hiding the days of the previous and next months
   * unless they are meant to be shown.
   */
  protected class DayCellRenderer extends CalendarPanel.CalendarCellRenderer {
    /**
     * Constructor for DayCellRenderer.
     * @param parent the calendar panel
     */
    public DayCellRenderer(CalendarPanel parent) {
      super(parent);
    }

    /**
     * Renders the cell only if its day belongs to the current month,
     * or to the previous or next month when those days are shown.
     *
     * @param cell the calendar cell
     * @param component the rendering component
     */
    protected void renderCell(CalendarCell cell,
                              Component component) {
      boolean showPrev = ((SingleCalendarPanel)panel).isShowPrevMonthDays();
      boolean showNext = ((SingleCalendarPanel)panel).isShowNextMonthDays();
      if (cell.getMonthOffset() == CalendarCell.CURRENT_MONTH ||
        (cell.getMonthOffset() == CalendarCell.PREVIOUS_MONTH && showPrev) ||
        (cell.getMonthOffset() == CalendarCell.NEXT_MONTH && showNext)) {

        super.renderCell(cell, component);
      }
    }
  }

  /**
   * Extended calendar navigation panel
   * Allows the next and previous navigators to be enabled separately
   */
  protected static class CalendarNavigationPanelExt extends CalendarNavigationPanel {
    protected static final Dimension BUTTON_SIZE = new Dimension(24, 24);

    protected JPanel pnlNextWeek = new FixedSizePanel(this);

    protected JPanel pnlPreviousWeek = new FixedSizePanel(this);

    protected JPanel pnlNextMonth = new FixedSizePanel(this);

    protected JPanel pnlPreviousMonth = new FixedSizePanel(this);

    protected JPanel pnlNextYear = new FixedSizePanel(this);

    protected JPanel pnlPreviousYear = new FixedSizePanel(this);

    protected boolean fPreviousNavigationEnabled = false;

    protected boolean fNextNavigationEnabled = false;

    // Constraints
    private static final String NAVIGATION_CONSTRAINTS[];

    static final long serialVersionUID = 6395268938508614260L;

    static {
        String[] encoded = { "w\u001d-\u0003", "e\u0019-\u0003" };
        NAVIGATION_CONSTRAINTS = new String[2];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 120;
                        break;
                    case 2:
                        key = 94;
                        break;
                    case 3:
                        key = 119;
                        break;
                    default:
                        key = 98;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            NAVIGATION_CONSTRAINTS[index] = new String(chars).intern();
        }
    }

    /**
     * Creates the calendar navigation panel.
     */
    public CalendarNavigationPanelExt() {

      super();
      pnlNextNavigator.removeAll();        
      pnlPreviousNavigator.removeAll();      
    }

    /**
     * Indicates if the 'Next Month' navigation panel
     * is visible
     *
     */
    public boolean isNextNavigationEnabled() {
      return fNextNavigationEnabled;
    }

    /**
     * Sets the visibility for the 'Next Month' navigation panel
     *
     * @param newIsNextNavigationEnabled  The value to set
     */
    public void setNextNavigationEnabled(boolean newIsNextNavigationEnabled) {

      if (fNextNavigationEnabled != newIsNextNavigationEnabled) {
        fNextNavigationEnabled = newIsNextNavigationEnabled;
        pnlNextNavigator.removeAll();
        remove(pnlNextNavigator);
        if (fNextNavigationEnabled) {
          pnlNextNavigator.add(btnNextWeek, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlNextNavigator.add(btnNextMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlNextNavigator.add(btnNextYear, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          add(pnlNextNavigator, NAVIGATION_CONSTRAINTS[1]);
          if (fPreviousNavigationEnabled)
            return;
          else {
            // empty button-sized placeholders on the previous side
            pnlPreviousNavigator.removeAll();
              pnlPreviousNavigator.add(pnlPreviousYear, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
              pnlPreviousNavigator.add(pnlPreviousMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
              pnlPreviousNavigator.add(pnlPreviousWeek, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(pnlPreviousNavigator, NAVIGATION_CONSTRAINTS[0]);
          }
        } else if (fPreviousNavigationEnabled) {
          // empty button-sized placeholders on the next side
          pnlNextNavigator.add(pnlNextWeek, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlNextNavigator.add(pnlNextMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlNextNavigator.add(pnlNextYear, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          add(pnlNextNavigator, NAVIGATION_CONSTRAINTS[1]);
        } else {
          pnlPreviousNavigator.removeAll();
        }
      }
    }

    /**
     * Indicates if the 'Previous Month' navigation panel
     * is visible
     *
     */
    public boolean isPreviousNavigationEnabled() {
      return fPreviousNavigationEnabled;
    }

    /**
     * Sets the visibility for the 'Previous Month' navigation panel
     *
     * @param newIsPreviousNavigationEnabled  The value to set
     */
    public void setPreviousNavigationEnabled(boolean newIsPreviousNavigationEnabled) {

      if (fPreviousNavigationEnabled != newIsPreviousNavigationEnabled) {
        fPreviousNavigationEnabled = newIsPreviousNavigationEnabled;
        pnlPreviousNavigator.removeAll();
        remove(pnlPreviousNavigator);
        if (fPreviousNavigationEnabled) {
          pnlPreviousNavigator.add(btnPreviousYear, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlPreviousNavigator.add(btnPreviousMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlPreviousNavigator.add(btnPreviousWeek, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          add(pnlPreviousNavigator, NAVIGATION_CONSTRAINTS[0]);
          if (fNextNavigationEnabled)
            return;
          else {
            // empty button-sized placeholders on the next side
            pnlNextNavigator.removeAll();
            pnlNextNavigator.add(pnlNextWeek, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            pnlNextNavigator.add(pnlNextMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            pnlNextNavigator.add(pnlNextYear, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            
            add(pnlNextNavigator, NAVIGATION_CONSTRAINTS[1]);
          }
        } else if (fNextNavigationEnabled) {
          // empty button-sized placeholders on the previous side
          pnlPreviousNavigator.add(pnlPreviousYear, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlPreviousNavigator.add(pnlPreviousMonth, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          pnlPreviousNavigator.add(pnlPreviousWeek, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
          add(pnlPreviousNavigator, NAVIGATION_CONSTRAINTS[0]);
        } else {
          pnlNextNavigator.removeAll();
        }
      }
    }
    
    /**
     * Sets the visibility of the month navigation buttons
     *
     * @param isVisible The value to set
     */
    public void setMonthVisible(boolean isVisible) {
         super.setMonthVisible(isVisible);
         pnlPreviousMonth.setVisible(isVisible);
         pnlNextMonth.setVisible(isVisible);
    }

    public void setWeekVisible(boolean isVisible) {
        super.setWeekVisible(isVisible);
        pnlPreviousWeek.setVisible(isVisible);
        pnlNextWeek.setVisible(isVisible);
   }

    public void setYearVisible(boolean isVisible) {
        super.setYearVisible(isVisible);
        pnlPreviousYear.setVisible(isVisible);
        pnlNextYear.setVisible(isVisible);
   }
    private static class FixedSizePanel extends JPanel {

        private final CalendarNavigationPanelExt owner;

        private FixedSizePanel(CalendarNavigationPanelExt owner) {
            this.owner = owner;
        }

        public Dimension getPreferredSize() {
            return CalendarNavigationPanelExt.BUTTON_SIZE;
        }
    }

  }
}
