/*
 * Renders list entries as header titles: strings are shown as they are, and column references show
 * the header value of the column they point to. Other values keep the default rendering.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

@SuppressWarnings("serial")
class HeaderTitleRenderer extends DefaultListCellRenderer{
  
  private final GridPanel.RowAction updater;
  private final GridPanel panel;
  
  HeaderTitleRenderer(GridPanel.RowAction updater, GridPanel panel) {
    this.updater = updater;
    this.panel = panel;
  }
  
  @Override
  public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Called first so the default colors, font and selection state are applied before the text is
    // overridden below.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if(value == null) return this;

    if(value instanceof String) {
      this.setText(value.toString());
      if(PanelFlags.controlFlag == 0) return this;
    }

    // Looks up the column by the reference's model index in the updater panel's column model, then
    // shows that column's header value as text.
    if(value instanceof JGrid.ColumnRef) {
      this.setText(
          this.updater.panel.columnModel.getColumnAt(
          ((JGrid.ColumnRef)value).getModelIndex()).getHeaderValue().toString());
    }
    
    return this;
  }
}
