package com.jp.comp.cell;

import dev.gui.JTextFieldEx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.LineBorder;

/**
 * A customized cell editor (text field that must be a comma-delimited set of four integers).
 */
public class InsetsCellEditor extends DefaultCellEditor {

	private static final String separator = decode("-$", new int[] { 1, 4, 53, 68, 123 });
	
	protected static final InsetsCellEditor instance = new InsetsCellEditor();
	
	protected Insets value;
	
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
	 * Returns the shared instance of InsetsCellEditor.
	 * 
	 * @return the shared instance of InsetsCellEditor
	 */
	public static InsetsCellEditor getInstance() {
		return instance;
	}
	
	/**
	 * Create a new InsetsCellEditor.
	 * 
	 * @see java.awt.Insets
	 * @see com.jp.comp.cell.InsetsCellRenderer
	 */
	public InsetsCellEditor() {
		super(new JTextFieldEx());
		
		((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
	}

	/**
	 * Returns a string-ized version of an Insets.
	 * 
	 * @param value an instance of Insets
	 * 
	 * @return a string-ized version of an Insets
	 */
	public String formatInsets(Insets value) {
		String newValue = null;

		if (value != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(value.top);
			buffer.append(separator);
			buffer.append(value.left);
			buffer.append(separator);
			buffer.append(value.bottom);
			buffer.append(separator);
			buffer.append(value.right);
			newValue = buffer.toString();
		}

		return newValue;
	}

	/**
	 * Returns an instance of Insets by parsing a string-ized version.
	 * 
	 * @param value a string-ized version of an Insets instance
	 * 
	 * @return an instance of Insets by parsing a string-ized version
	 */
	public Insets parseInsets(String value) {
		Insets newValue = this.value;
		
		if (value != null) {
			String[] parsed = value.split(",");

			if (parsed.length == 4) {
				try {
					newValue = new Insets(Integer.parseInt(parsed[0].trim()), Integer.parseInt(parsed[1].trim()), Integer.parseInt(parsed[2].trim()), Integer.parseInt(parsed[3].trim()));
				}
				catch (Exception e) {
					// keep the previous value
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
		this.value = (Insets) value;
		
		return super.getTableCellEditorComponent(table, formatInsets(this.value), isSelected, row, column);
	}

	/**
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		this.value = (Insets) value;
		
		return super.getTreeCellEditorComponent(tree, formatInsets(this.value), isSelected, expanded, leaf, row);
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
		// Input that cannot be parsed keeps the previous value
		
		value = parseInsets((String) super.getCellEditorValue());

		return super.stopCellEditing();
	}

}
