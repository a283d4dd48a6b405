package com.jp.comp.cell;

import dev.gui.ColorNames;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (text and icon rendering of a Color).
 */
public class ColorCellRenderer extends DefaultTableCellRenderer {

	protected ColorNames.PaintIcon swatch = new ColorNames.PaintIcon();
	
	protected static final ColorCellRenderer instance = new ColorCellRenderer();
	
	/**
	 * Returns the shared instance of ColorCellRenderer.
	 * 
	 * @return the shared instance of ColorCellRenderer
	 */
	public static ColorCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new ColorCellRenderer.
	 * 
	 * @see dev.gui.ColorNames.PaintIcon
	 * @see com.jp.comp.cell.ColorCellEditor
	 */
	public ColorCellRenderer() {
		super();
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Color color = ((value instanceof Color) ? (Color) value : null);
		swatch.setPaint(color);
		setIcon(swatch);
		setText(ColorNames.toColorString(color));
		setToolTipText(getText());
		
		return this;
	}

}
