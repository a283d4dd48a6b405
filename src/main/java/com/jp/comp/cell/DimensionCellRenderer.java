package com.jp.comp.cell;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (text rendering of a dimension).
 */
public class DimensionCellRenderer extends DefaultTableCellRenderer {
	
	private static final String separator = decode("\u0013if", new int[] { 51, 17, 70, 13, 55 });
	
	protected static final DimensionCellRenderer instance = new DimensionCellRenderer();
	protected static final StringBuffer buffer = new StringBuffer();
	
	/**
	 * Reverses the XOR masking of a stored string.
	 * 
	 * @param encoded the masked characters
	 * @param key the mask, applied cyclically
	 * 
	 * @return the unmasked string
	 */
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		
		for (int index = 0; index < chars.length; index++) {
			chars[index] = (char) (chars[index] ^ key[index % key.length]);
		}
		
		return new String(chars).intern();
	}
	
	/**
	 * Returns the shared instance of DimensionCellRenderer.
	 * 
	 * @return the shared instance of DimensionCellRenderer
	 */
	public static DimensionCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new DimensionCellRenderer.
	 * 
	 * @see java.awt.Dimension
	 */
	public DimensionCellRenderer() {
		super();
	}
	
	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Dimension size = (Dimension) value;
		buffer.setLength(0);
		if (size != null) {
			buffer.append(size.width);
			buffer.append(separator);
			buffer.append(size.height);
		}
		setText(buffer.toString());
		setToolTipText(getText());
		
		return this;
	}

}
