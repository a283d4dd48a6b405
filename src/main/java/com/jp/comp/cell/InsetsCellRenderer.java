package com.jp.comp.cell;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (text rendering of an Insets).
 */
public class InsetsCellRenderer extends DefaultTableCellRenderer {
	
	private static final String separator = decode("\u0004*", new int[] { 40, 10, 76, 118, 49 });
	
	protected static final InsetsCellRenderer instance = new InsetsCellRenderer();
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
	 * Return the shared instance of InsetsCellRenderer.
	 * 
	 * @return the shared instance of InsetsCellRenderer
	 */
	public static InsetsCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new InsetsCellRenderer.
	 * 
	 * @see java.awt.Insets
	 */
	public InsetsCellRenderer() {
		super();
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		int counter = ToolTipCellRenderer.counter;
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Insets borders = (Insets) value;
		buffer.setLength(0);
		if (borders != null) {
			buffer.append(borders.top);
			buffer.append(separator);
			buffer.append(borders.left);
			buffer.append(separator);
			buffer.append(borders.bottom);
			buffer.append(separator);
			buffer.append(borders.right);
		}
		setText(buffer.toString());
		setToolTipText(getText());
		
		if (counter != 0) {
			BasicAction.counter++;
		}
		
		return this;
	}

}
