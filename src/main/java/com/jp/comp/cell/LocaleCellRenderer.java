package com.jp.comp.cell;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (renders a string representation of a Locale).
 */
public class LocaleCellRenderer extends DefaultTableCellRenderer {

	private static final String nullText = decode("$gnYMyo\u007f\u0016", new int[] { 12, 3, 11, 63, 44 });

	protected static final LocaleCellRenderer instance = new LocaleCellRenderer();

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
	 * Returns the shared instance of LocaleCellRenderer.
	 * 
	 * @return the shared instance of LocaleCellRenderer
	 */
	public static LocaleCellRenderer getInstance() {
		return instance;
	}

	/**
	 * Creates a new LocaleCellRenderer.
	 */
	public LocaleCellRenderer() {
		super();
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {		
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setText((value != null) ? ((Locale) value).getDisplayName() : nullText);		
	
		return this;
	}

}
