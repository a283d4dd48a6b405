/*
 * Renders a boolean table cell as a left-aligned check box, using one shared instance for every
 * cell. Colours follow the table's selection state, except that a nonzero
 * InspectorTableModel.skipFlag makes selected cells use the normal colours.
 */
package com.jp.comp.inspector;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
	public static CheckBoxRenderer getInstance(){ return instance; }
	protected static final CheckBoxRenderer instance=new CheckBoxRenderer();  
	
	public CheckBoxRenderer(){
		setHorizontalAlignment(LEFT);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
			if(InspectorTableModel.skipFlag!=0){
				setForeground(table.getForeground());
				setBackground(table.getBackground());        
			}
		}else{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		
		// Null shows as unchecked; any other value must be a Boolean, or the cast throws
		// ClassCastException.
		setSelected((value != null && ((Boolean) value).booleanValue()));
		
		return this;
	}
}
