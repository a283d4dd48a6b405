package com.jp.comp.calendar;

import java.util.Calendar;

import dev.util.DateUtils;

/**
 * Abstract class for the calendar's navigation.
 * Provides basic support to the common cases.
 */
public abstract class AbstractPanelNavigator implements CalendarActionHandler {
  /**
   * The implementation's calendar
   */
  protected Calendar workingCalendar = Calendar.getInstance();

  /**
   * The target day of month
   */
  protected int targetDay;

  /**
   * The target navigation mode
   * 1 = next, -1=previous, 0=current month
   */
  protected int navigationMode;

  /**
   * The target row
   */
  protected int targetRow;

  /**
   * The target column
   */
  protected int targetColumn;


  /**
   * Handles the action being navigated
   *
   * @param panel the calendar panel
   * @param row the row index
   * @param column the column index
   * @param action the navigation action
   */
  public void handleAction(CalendarPanel panel, int row, int column, int action) {
    if (panel.isEnabled()) {
      computeTarget(panel, row, column, action);
      switch (navigationMode) { // -1 is previous, 1 is next, 0 is current
        case 1:
          applyNext(panel, action);
          return;
        case -1:
          applyPrevious(panel, action);
          return;
        case 0:
          applyTargetDay(panel, action);
          return;
      }
    }
  }

  /**
   * Computes the navigation target
   *
   * @param panel the calendar panel
   * @param row the row index
   * @param column the column index
   * @param action the navigation action
   */
  protected void computeTarget(CalendarPanel panel, int row, int column, int action) {
    int currentRow = row;
    int currentColumn = column;
    boolean fCurrent = true;
    targetDay = 1;
    navigationMode = 0;
    if ((action == 3) || (action == 5)) { // one cell forward
      if (row == panel.getModel().getRowCount() - 1 &&
        column == panel.getModel().getColumnCount() - 1) { // last cell : next month
        navigationMode = 1;
        fCurrent = false;
      } else if (column < panel.getModel().getColumnCount() - 1) { // next column
        currentColumn++;
      } else {
        currentColumn = 0; // first column
        currentRow++;
      }
    }
    if ((action == 4) || (action == 6)) { // one cell backward
      if (row == 0 &&
          column == 0) { // first cell : previous month
        navigationMode = -1;
        Calendar workCalendar = Calendar.getInstance();
        workCalendar.setTime(DateUtils.previousMonth(panel.getDate()));
        targetDay = DateUtils.getDaysInMonth(workCalendar.getTime());
        fCurrent = false;
      } else if (column > 0) { // previous column
        currentColumn--;
      } else {
        currentColumn = panel.getModel().getColumnCount() - 1;
        currentRow--;
      }
    }
    if (action == 7) { // one row up
      if (row > 0) {
        currentRow--;
      } else {
        navigationMode = -1;
        Calendar workCalendar = DateUtils.toCalendar(panel.getDate());
        workCalendar.add(Calendar.DATE, -7);
        targetDay = workCalendar.get(Calendar.DATE);
        fCurrent = false;
      }
    }
    if (action == 8) { // one row down
      if (row < panel.getModel().getRowCount() - 1) {
        currentRow++;
      } else {
        navigationMode = 1;
        Calendar workCalendar = DateUtils.toCalendar(panel.getDate());
        workCalendar.add(Calendar.DATE, 7);
        targetDay = workCalendar.get(Calendar.DATE);
        fCurrent = false;
      }
    }

    if (fCurrent) {
      CalendarCell currentCell = panel.getCell(currentRow, currentColumn);
      navigationMode = currentCell.getMonthOffset();
      targetDay = currentCell.getDay();
    }
    targetRow = currentRow;
    targetColumn = currentColumn;
  }

  /**
   * Performs the navigation to a target day belonging to the current month
   *
   * @param panel the calendar panel
   * @param mode the navigation action
   */
  protected void applyTargetDay(CalendarPanel panel, int mode) {
    workingCalendar.setTime(panel.getDate());
    workingCalendar.set(Calendar.DATE, targetDay);
    panel.setDate(workingCalendar.getTime());
  }

  /**
   * Applies the action for the previous action mode
   *
   * @param panel the calendar panel
   * @param mode the navigation action
   */
  protected abstract void applyPrevious(CalendarPanel panel, int mode);

  /**
   * Applies the action for the next action mode
   *
   * @param panel the calendar panel
   * @param mode the navigation action
   */
  protected abstract void applyNext(CalendarPanel panel, int mode);


}
