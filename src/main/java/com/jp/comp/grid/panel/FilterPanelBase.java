package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import javax.swing.JPanel;

/**
 * A panel that edits the conditions of a grid's filter
 */
public abstract class FilterPanelBase extends JPanel {

  /** The grid whose columns the conditions test */
  protected JGrid grid;

  /** The columns offered for new conditions (a List of JGrid.ColumnRef); null offers every column */
  protected Object filterContext;

  /** The grid whose filter is edited */
  protected JGrid filterSource;

  public void setGrid(JGrid grid) {
    this.grid = grid;
    if (filterSource == null)
      filterSource = grid;
  }

  public void setFilterContext(Object filterContext) {
    this.filterContext = filterContext;
  }

  public void setFilterSource(JGrid filterSource) {
    this.filterSource = filterSource;
  }

  public abstract void loadConditions();

  public abstract void saveConditions();

  public abstract void clearConditions();

  public abstract boolean isInputValid();

  static final long serialVersionUID = 1L;
}
