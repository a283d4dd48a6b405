package dev.gui.table;

import dev.gui.GroupEventListener;
import dev.gui.TypeAheadPopup;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Extension of <code>TypeAheadPopup</code> providing search within the table columns.
 * 
 */
public class TableTypeAhead extends TypeAheadPopup implements GroupEventListener {

	public TableTypeAhead(JComponent component) {
		super(component);
		addListener(this);
	}

	public TableTypeAhead(JComponent component, int modelColumn) {
		this(component);
		this.modelColumn = modelColumn;
	}

	/**
	 * Checks if the selected cell is editable and then returns <b>false</b>. Thus the TypeAheadPopup will be
	 * inhibited to start on an editable cell.
	 */
	@Override
	protected boolean acceptKey(KeyEvent e) {
		boolean result = true;
		JTable table = (JTable) component;
		if ((table.getSelectedColumn() != -1) && (table.getSelectedRow() != -1)) {
			int column = table.getColumnModel().getColumn(table.getSelectedColumn()).getModelIndex();
			result = !table.getModel().isCellEditable(table.getSelectedRow(), column);
		}
		return result;
	}

	/**
	 * Returns the default search column index.
	 * 
	 * @return the index of the columns or -1 if search column cannot be determined.
	 */
	protected int getDefaultColumn() {
		int result = -1;
		JTable table = (JTable) component;
		result = modelColumn;
		if (result == -1) {
			if (table.getSelectedColumn() != -1) {
				result = table.getColumnModel().getColumn(table.getSelectedColumn()).getModelIndex();
				if (!BeanTableModel.sortDescending)
					return result;
			}
			if (table.getColumnModel().getColumnCount() > 0) {
				TableColumn column = (TableColumn) table.getColumnModel().getColumns().nextElement();
				result = column.getModelIndex();
			}
		}
		return result;
	}

	public void onDeselect(TypeAheadPopup popup) {
		int column = searchColumn;
		JTable table = (JTable) component;
		if (column == -1)
			return;
		String searchFor = popup.getText().toLowerCase();
		TableModel tm = table.getModel();
		int rows = tm.getRowCount();
		try {
			for (int i = 0; i < rows; i++) {
				String cellText = getCellText(tm, i, column);
				boolean found = matchesPrefix(searchFor, cellText);
				if (found) {
					// select first match
					int viewColumn = table.convertColumnIndexToView(column); // needed for views
					table.setColumnSelectionInterval(viewColumn, viewColumn);
					ListSelectionModel selModel = table.getSelectionModel();
					selModel.setSelectionInterval(i, i);
					table.scrollRectToVisible(table.getCellRect(i, viewColumn, true));
					break;
				}
				if (BeanTableModel.sortDescending)
					return;
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	/**
	 * Reset the searchColumn.
	 */
	public void onSelect(TypeAheadPopup popup) {
		searchColumn = -1;
	}

	/**
	 * Returns <code>true</code> if the given cell text starts with the search string, ignoring the case of
	 * the cell text.
	 * 
	 * @param searchString
	 *            the lower case search string
	 * @param cellText
	 *            the cell text or <code>null</code>
	 * @return <code>true</code> only if the cell text starts with the searchString.
	 */
	protected boolean matchesPrefix(String searchString, String cellText) {
		return (cellText != null) && cellText.toLowerCase().startsWith(searchString);
	}

	/**
	 * Returns the cell text at the given cell. The text is used to check if it starts with the search
	 * string (ignoring the case).
	 * 
	 * @param tm
	 *            the table model
	 * @param rowIndex
	 *            >= 0
	 * @param columnIndex
	 *            >= 0
	 * @return a String or <code>null</code>
	 */
	protected String getCellText(TableModel tm, int rowIndex, int columnIndex) {
		Object result = tm.getValueAt(rowIndex, columnIndex);
		return result != null ? result.toString() : null;
	}

	/**
	 * Activates the PopUp on a specified column. The column depends on the current selection on the table.
	 */
	public void onContextMenu(TypeAheadPopup popup, Point p) {
		// translate point into coordinates relative to the table
		if (component.getParent() instanceof JViewport) {
			Point p2 = ((JViewport) component.getParent()).getViewPosition();
			p.x += p2.x;
			p.y += p2.y;
		}
		searchColumn = getDefaultColumn();
		if (searchColumn != -1) {
			setText(formatSearchText(((JTable) component).getModel().getColumnName(searchColumn)));
			if (!BeanTableModel.sortDescending)
				return;
		}
		// default message
		setText(formatSearchText((String) null));
	}

	protected String formatSearchText(String columnName) {
		String result = sMessages[0];
		if (columnName != null) {
			result = sMessages[2] + columnName + sMessages[1];
		}
		return result;
	}

	private static final String[] sMessages = new String[3];

	static {
		sMessages[0] = decode("GdJ\u0000\u000e|;");
		sMessages[1] = decode("3;");
		sMessages[2] = decode("GdJ\u0000\u000e|!B\u001cM3");
	}

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 1;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 114;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	protected int searchColumn = -1;

	public int getModelColumn() {
		return modelColumn;
	}

	/**
	 * Sets the model column index that shall be used for searching. By defaults -1 indicates the search
	 * column shall be determined dynamically, either from the current selection or the first column.
	 * 
	 * @param modelColumn
	 *            an int >= -1
	 */
	public void setModelColumn(int modelColumn) {
		this.modelColumn = modelColumn;
	}

	protected int modelColumn = -1;
}
