package com.jp.comp.cell;

import dev.gui.JTextFieldEx;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.LineBorder;

/**
 * A customized cell editor (text field expected to have string-ized objects, separated by semi-colons).
 */
public class ObjectArrayCellEditor extends DefaultCellEditor {
	
	protected static final ObjectArrayCellEditor instance = new ObjectArrayCellEditor();
	
	protected Object[] value;

	/**
	 * Returns the shared instance of ObjectArrayCellEditor.
	 * 
	 * @return the shared instance of ObjectArrayCellEditor
	 */
	public static ObjectArrayCellEditor getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new ObjectArrayCellEditor using a JTextFieldEx.
	 * 
	 * @see com.jp.comp.cell.ObjectArrayCellRenderer
	 * @see dev.gui.JTextFieldEx
	 */
	public ObjectArrayCellEditor() {
		super(new JTextFieldEx());
	
		((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
		((JTextFieldEx) getComponent()).setInsightEnabled(true);
	}

	/**
	 * Joins an array of objects into a string-ized list, separated by semi-colons.
	 *  
	 * @param value an array of objects to be joined
	 * 
	 * @return an array of objects, joined into a string-ized list, separated by semi-colons
	 */
	public String join(Object[] value) {
		int counter = ToolTipCellRenderer.counter;
		StringBuffer buffer = new StringBuffer();
		
		for (int index = 0; (value != null) && (index < value.length); index++) {
			if (index > 0) {
				buffer.append(";");
			}

			buffer.append(value[index]);
			
			if (counter != 0) {
				break;
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Creates an array of objects (of default type).
	 * 
	 * @param size expected size of the array of objects
	 * 
	 * @return an array of objects (of default type)
	 */
	protected Object[] createArray(int size) {
		return new String[size];
	}

	/**
	 * Converts a string representation into an element object.
	 * 
	 * @param value a string representation an object
	 * 
	 * @return the object, converted from its string representation
	 */
	protected Object convertElement(String value) {
		return value;
	}
	
	/**
	 * Parses a string-ized list into an array of objects
	 * 
	 * @param value a string representation of an object array
	 * 
	 * @return the array of objects, parsed from a string representation
	 */
	public Object[] parseArray(String value) {
		int counter = ToolTipCellRenderer.counter;
		Object[] newValue = this.value;

		if (value != null) {
			String[] array = value.split(";");
			newValue = createArray(array.length);
			
			for (int index = 0; index < array.length; index++) {
				newValue[index] = convertElement(array[index]);
				
				if (counter != 0) {
					break;
				}
			}
		}

		return newValue;
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.value = (Object[]) value;
		
		return super.getTableCellEditorComponent(table, join(this.value), isSelected, row, column);
	}

	/**
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		this.value = (Object[]) value;
		
		return super.getTreeCellEditorComponent(tree, join(this.value), isSelected, expanded, leaf, row);
	}

	/**
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		return value;
	}

	/**
	 * 
	 * @see javax.swing.CellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		value = parseArray((String) super.getCellEditorValue());

		return super.stopCellEditing();
	}

}
