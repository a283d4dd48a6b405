/*
 * Holds the per-column settings of a grid: which model column it shows, its renderer, whether it
 * is sortable or hidden, and which converter key and default text apply to its values. The model
 * index comes either from the constructor or from a TableColumn, and the view index is stored
 * separately. convertValue asks the JGrid for a converter under this column's key and turns cell
 * values into display values. equals lets a configuration be matched against a plain model index,
 * a TableColumn or another GridColumn.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.convert.base.ColumnKey;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GridColumn implements Cloneable
{
   public static final String DEFAULT_CONVERTER_KEY = "";
   public static final String DEFAULT_VALUE = "";

   protected int modelIndex; //the model index, NOT the view index
   /**
    * Starts at -1 and changes only through setViewIndex; nothing here derives it from the table.
    */
   protected int viewIndex = -1; //the view index
   protected TableColumn column;
   protected boolean sortable = false;
   protected TableCellRenderer renderer;
   protected boolean hidden = false;
   protected String converterKey = DEFAULT_CONVERTER_KEY;
   protected String defaultValue = DEFAULT_VALUE;

   public GridColumn() { }

   public GridColumn(int modelIndex)
   {
      this.modelIndex = modelIndex;
   }

   public GridColumn(TableColumn column)
   {
      this(column, null);
   }

   /**
    * Takes the model index from the given column, so the column must not be null; the renderer may
    * be null, as the one-argument constructor passes.
    */
   public GridColumn(TableColumn column,
                     TableCellRenderer renderer)
   {
      setColumn(column);
      setRenderer(renderer);
   }

   public int getViewIndex() { return viewIndex; }

   public void setViewIndex(int viewIndex) { this.viewIndex = viewIndex; }

   public int getModelIndex() { return modelIndex; }

   public TableColumn getColumn() { return column; }

   public void setColumn(TableColumn column)
   {
      this.column = column;
      this.modelIndex = this.column.getModelIndex();
   }

  public boolean isSortable() { return sortable; }

  public void setSortable(boolean b)
  {
    sortable = b;
  }
  public TableCellRenderer getRenderer() { return renderer; }

  public void setRenderer(TableCellRenderer r) { renderer = r; }

  public boolean isHidden() { return hidden; }

  public void setHidden(boolean b) { hidden = b; }

   public String getDefaultValue()
   {
      return defaultValue;
   }

   public void setDefaultValue(String s)
   {
      defaultValue = s;
   }

   public String getConverterKey() { return converterKey; }

   public void setConverterKey(String k) { converterKey = k; }

   /**
    * Looks up a converter registered for this column index and converter key, then falls back to
    * the one registered under -1 for the same key; with no converter the value passes through
    * unchanged. A null result on either path becomes defaultValue, so with the defaults a null
    * cell shows as an empty string.
    */
   public Object convertValue(Object o, JGrid grid, int row, int col)
   {
      ColumnKey key = grid.getConverter(col, converterKey);

      if(key == null)
         key = grid.getConverter(-1, converterKey);

      Object val = (key == null ? o : key.toDisplayValue(o, grid, row, col));

      return val == null ? defaultValue : val;
   }

   /**
    * Matches an Integer or TableColumn by model index alone, but another GridColumn only when both
    * the model index and the converter key agree, so one model column under two converters gives
    * two distinct configurations.
    */
   public boolean equals(Object obj)
   {
      return ((obj instanceof Integer) &&
              ((Integer)obj).intValue() == getModelIndex() ||
              (obj instanceof TableColumn) &&
              ((TableColumn)obj).getModelIndex() == getModelIndex() ||
              (obj instanceof GridColumn) &&
              ((GridColumn)obj).getModelIndex() == getModelIndex() &&
              ((GridColumn)obj).getConverterKey().equals(getConverterKey()));
   }

   /**
    * Makes a shallow copy through Object.clone, so the copy shares the TableColumn and renderer.
    * Returns null instead of throwing if copying fails.
    */
   protected Object clone()
   {
      try { return super.clone(); }
      catch(Exception e) { return null; }
   }
}
