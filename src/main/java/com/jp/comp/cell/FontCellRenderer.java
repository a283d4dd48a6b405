package com.jp.comp.cell;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A customized cell renderer (renders a font and its style).
 */
public class FontCellRenderer extends DefaultTableCellRenderer {
	
	private static final String[] styleLabels = new String[] {
		decode("GK\u0003E", new int[] { 37, 36, 111, 33, 13 }),
		decode("\u0009\u0004", new int[] { 37, 36, 111, 33, 13 }),
		decode("LP\u000eMdF", new int[] { 37, 36, 111, 33, 13 })
	};
	
	protected static final FontCellRenderer instance = new FontCellRenderer();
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
	 * Returns the shared instance of FontCellRenderer.
	 * 
	 * @return the shared instance of FontCellRenderer
	 */
	public static FontCellRenderer getInstance() {
		return instance;
	}
	
	/**
	 * Creates a new FontCellRenderer.
	 * 
	 * @see java.awt.Font
	 */
	public FontCellRenderer() {
		super();
	}

	/**
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		int counter = ToolTipCellRenderer.counter;
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Font font = (Font) value;
		buffer.setLength(0);
		if (font != null) {
			buffer.append(font.getFamily());
		
			if(!font.isPlain())	{
				buffer.append(styleLabels[1]);		
				if (font.isBold())
					buffer.append(styleLabels[0]);

				if (font.isItalic()) {
					if (font.isBold())
						buffer.append(" ");
					buffer.append(styleLabels[2]);
				}
			}
			buffer.append(styleLabels[1]);
			buffer.append(font.getSize());	
		}
		setText(buffer.toString());
		setToolTipText(getText());
		
		if (BasicAction.counter != 0) {
			counter++;
			ToolTipCellRenderer.counter = counter;
		}
		
		return this;
	}

}
