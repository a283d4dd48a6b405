package com.jp.comp.cell;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;

import dev.gui.combo.PaintComboBox;

/**
 * A customized cell editor (combo box to select colors).
 */
public class ColorCellEditor extends DefaultCellEditor {

	protected static final ColorCellEditor instance = new ColorCellEditor();
	
	/**
	 * Get the shared instance of ColorCellEditor.
	 * 
	 * @return the shared instance of ColorCellEditor
	 */
	public static ColorCellEditor getInstance() {
		return instance;
	}
	
	/**
	 * Create a new ColorCellEditor using a PaintComboBox.
	 * 
	 * @see dev.gui.combo.PaintComboBox
	 * @see com.jp.comp.cell.ColorCellRenderer
	 */
	public ColorCellEditor() {
		super(new PaintComboBox());
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		((PaintComboBox) getComponent()).setSelectedPaint((Color) value);

		return component;
	}

	/**
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		Component component = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		((PaintComboBox) getComponent()).setSelectedPaint((Color) value);

		return component;
	}

}
