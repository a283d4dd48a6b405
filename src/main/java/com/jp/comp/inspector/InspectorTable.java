/*
 * A single-selection table over an InspectorTableModel that picks a renderer and an editor for
 * each value cell by the row's property type. Column 0 keeps JTable's defaults. Other columns test
 * Boolean first, then whether the property has its own editor, then specific types, then a general
 * fallback.
 */
package com.jp.comp.inspector;

import com.jp.comp.cell.ColorCellEditor;
import com.jp.comp.cell.ColorCellRenderer;
import com.jp.comp.cell.DimensionCellRenderer;
import com.jp.comp.cell.FontCellRenderer;
import com.jp.comp.cell.InsetsCellEditor;
import com.jp.comp.cell.InsetsCellRenderer;
import com.jp.comp.cell.LocaleCellEditor;
import com.jp.comp.cell.LocaleCellRenderer;
import com.jp.comp.cell.ObjectArrayCellEditor;
import com.jp.comp.cell.ObjectArrayCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The property table of the inspector: one row per property of the inspected bean, its
 * value shown and edited by the renderer and editor of the property's type
 */
public class InspectorTable extends JTable {

  static final long serialVersionUID = 1L;

  /** The objects offered for properties that refer to another object (e.g. a component) */
  protected List selectableItems = new ArrayList();

  public InspectorTable() {
    super(new InspectorTableModel());
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This JTable client property stops editing when focus leaves the table, so a half-typed value
    // is not left in an open editor.
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
  }

  /**
   * The cast holds only while the constructor's model is kept; setModel with another model type
   * makes this throw ClassCastException.
   */
  protected InspectorTableModel model() {
    return (InspectorTableModel) getModel();
  }

  public PropertyDescriptor getSelectedProperty() {
    int row = getSelectedRow();
    // getSelectedRow gives -1 when nothing is selected, which maps to null.
    return row == -1 ? null : model().getPropertyDescriptor(row);
  }

  public void setSelectableItems(List items) {
    // The list is kept by reference, so later changes to it show through; a null list would make
    // getSelectableItems throw.
    selectableItems = items;
  }

  /** The selectable objects of the given type */
  public List getSelectableItems(Class type) {
    // A new list in the original order; isInstance is false for null, so null entries drop out.
    // With [a JButton, a String, a JLabel] and type Component, the result is [JButton, JLabel].
    List result = new ArrayList();
    for (int i = 0; i < selectableItems.size(); i++)
      if (type.isInstance(selectableItems.get(i)))
        result.add(selectableItems.get(i));
    return result;
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    if (column == 0)
      return super.getCellRenderer(row, column);
    Class type = model().getPropertyType(row);
    // Boolean is tested before the property's own editor, so a Boolean property always gets the
    // check box.
    if (type == Boolean.class)
      return CheckBoxRenderer.getInstance();
    if (PropertyValueRenderer.getEditor(model().getPropertyDescriptor(row)) != null)
      return PropertyValueRenderer.getInstance();
    // Color and Font also match subclasses; Dimension, Insets and Locale must match exactly.
    if (Color.class.isAssignableFrom(type))
      return ColorCellRenderer.getInstance();
    if (type == Dimension.class)
      return DimensionCellRenderer.getInstance();
    if (Font.class.isAssignableFrom(type))
      return FontCellRenderer.getInstance();
    if (type == Insets.class)
      return InsetsCellRenderer.getInstance();
    if (type == Locale.class)
      return LocaleCellRenderer.getInstance();
    if (type.isArray())
      return ObjectArrayCellRenderer.getInstance();
    return ObjectCellRenderer.getInstance();
  }

  public TableCellEditor getCellEditor(int row, int column) {
    if (column == 0)
      return super.getCellEditor(row, column);
    Class type = model().getPropertyType(row);
    if (type == Boolean.class)
      return CheckBoxCellEditor.getInstance();
    if (PropertyValueRenderer.getEditor(model().getPropertyDescriptor(row)) != null)
      return PropertyCellEditor.getInstance();
    // Unlike the renderer, Color must match exactly here, and Dimension and Font have no branch of
    // their own, so they reach the Component test or the final fallback.
    if (type == Color.class)
      return ColorCellEditor.getInstance();
    if (type == Insets.class)
      return InsetsCellEditor.getInstance();
    if (type == Locale.class)
      return LocaleCellEditor.getInstance();
    if (type.isArray())
      return ObjectArrayCellEditor.getInstance();
    if (Component.class.isAssignableFrom(type))
      return ListCellEditor.getInstance();
    return ConstructorCellEditor.getInstance();
  }
}
