package com.jp.comp.cell;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;

import dev.gui.combo.LocaleComboBox;

/**
 * A customized cell editor (combo box to select Locales).
 */
public class LocaleCellEditor extends DefaultCellEditor {
	protected static final LocaleCellEditor instance = new LocaleCellEditor();
	
	/**
	 * Gets the shared instance of LocaleCellEditor.
	 * 
	 * @return the shared instance of LocaleCellEditor
	 */
	public static LocaleCellEditor getInstance() {
		return instance;
	}
	
	/**
	 * Creates an instance of LocaleCellEditor using a LocaleComboBox.
	 * 
	 * @see dev.gui.combo.LocaleComboBox
	 * @see com.jp.comp.cell.LocaleCellRenderer
	 */
	public LocaleCellEditor() {
		super(new LocaleComboBox());
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		((LocaleComboBox) getComponent()).setSelectedLocale((Locale) value);

		return component;
	}

	/**
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		Component component = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		((LocaleComboBox) getComponent()).setSelectedLocale((Locale) value);

		return component;
	}

}
