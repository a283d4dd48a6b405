package com.jp.comp.cell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (text rendering of an array, with a separation character).
 */
public class ObjectArrayCellRenderer extends DefaultTableCellRenderer {
	
	protected static final ObjectArrayCellRenderer instance = new ObjectArrayCellRenderer();
	protected static final StringBuffer buffer = new StringBuffer();
	
	public static final String SEPARATOR = ";";
	
	/**
	 * Return an instance of ObjectArrayCellRenderer used for rendering an array of something.
	 * 
	 * @return an instance of ObjectArrayCellRenderer used for rendering an array of something
	 */
	public static ObjectArrayCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Create a new ObjectArrayCellRenderer.
	 * 
	 * @see com.jp.comp.cell.ObjectArrayCellEditor
	 */
	public ObjectArrayCellRenderer() {
		super();
	}
	
	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		int counter = ToolTipCellRenderer.counter;
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);		
		
		Object[] array = (Object[]) value;
		StringBuffer buffer = new StringBuffer();
		
		for (int index = 0; (array != null) && (index < array.length); index++) {
			if (index > 0) {
				buffer.append(SEPARATOR);
			}
			
			buffer.append(array[index]);
			
			if (counter != 0) {
				break;
			}
		}
		
		setText(buffer.toString());
		setToolTipText(getText());
		
		return this;
	}

}
