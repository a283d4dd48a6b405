package com.jp.comp.cell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (automatically sets the tool tip to the be the same text).
 */
public class ToolTipCellRenderer extends DefaultTableCellRenderer {
	
	protected static final ToolTipCellRenderer instance = new ToolTipCellRenderer();
	
	// Flag shared by the cell components of this package; a non-zero value cuts their loops short
	public static int counter;
	
	/**
	 * Gets the shared instance of ToolTipCellRenderer.
	 * 
	 * @return the shared instance of ToolTipCellRenderer
	 */
	public static ToolTipCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new ToolTipCellRenderer
	 */
	public ToolTipCellRenderer() {
		super();
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		setToolTipText(getText());
		
		return this;
	}

}
