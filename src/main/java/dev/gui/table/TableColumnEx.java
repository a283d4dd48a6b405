package dev.gui.table;

import dev.gui.actions.BasicAction;

import java.awt.datatransfer.DataFlavor;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * An extended version of the <code>TableColumn</code>.
 * 
 */
public class TableColumnEx extends TableColumn {
	static final long serialVersionUID = 3813913801815989311L;

	protected boolean fSortable = true;

	protected boolean fShowSortOrder = true;

	protected String fPropertyName = null;

	protected Icon fIcon = null;

	protected boolean fVisible = true;

	protected String fName = null;

	protected Class fColumnClass = null;

	protected String fToolTipText = null;

	protected boolean fShowName = true;

	public static final int ALIGN_LEFT = 1;

	public static final int ALIGN_CENTER = 2;

	public static final int ALIGN_RIGHT = 3;

	public static final int ALIGN_JUSTIFIED = 4;

	protected int fAlign = ALIGN_LEFT;

	protected DataFlavor fDataFlavour;

	/**
	 * Creates a new empty instance.
	 */
	public TableColumnEx() {
		super();
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param modelIndex
	 *            the model index
	 */
	public TableColumnEx(int modelIndex) {
		super(modelIndex);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param modelIndex
	 *            the model index
	 * @param width
	 *            the column width
	 */
	public TableColumnEx(int modelIndex, int width) {
		super(modelIndex, width);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param modelIndex
	 *            the model index
	 * @param width
	 *            the column width
	 * @param propertyName
	 *            a model property name
	 * @param name
	 *            the column name
	 */
	public TableColumnEx(int modelIndex, int width, String propertyName, String name) {
		super(modelIndex, width);
		boolean flag = BeanTableModel.sortDescending;
		setPropertyName(propertyName);
		setName(name);
		if (BasicAction.counter != 0)
			BeanTableModel.sortDescending = !flag;
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param modelIndex
	 *            the model index
	 * @param width
	 *            the column width
	 * @param cellRenderer
	 *            the cell renderer
	 * @param cellEditor
	 *            the cell editor
	 */
	public TableColumnEx(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
		super(modelIndex, width, cellRenderer, cellEditor);
	}

	/**
	 * Indicates if the cell at the given row index is editable. The default implementation returns the
	 * <code>columnEditable</code> flag.
	 * 
	 * @param rowIndex
	 *            >= 0
	 * @return <code>true</code> if the cell at the given row index is editable, otherwise <code>false</code>
	 */
	public boolean isEditableAt(int rowIndex) {
		return fColumnEditable;
	}

	/**
	 * Indicates if all cells of this column are editable. The default implementation returns
	 * <code>false</code>.
	 * 
	 * @return a boolean value
	 */
	public boolean isColumnEditable() {
		return fColumnEditable;
	}

	/**
	 * Sets the <code>columnEditable</code> flag.
	 * 
	 * @param columnEditable
	 *            a boolean value
	 */
	public void setColumnEditable(boolean columnEditable) {
		this.fColumnEditable = columnEditable;
	}

	/** If <code>true</code> this column is editable in all its cells. */
	protected boolean fColumnEditable = false;

	public Icon getIcon() {
		return fIcon;
	}

	public void setIcon(Icon icon) {
		this.fIcon = icon;
	}

	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		return fPropertyName;
	}

	/**
	 * @param propertyName
	 *            the propertyName to set
	 */
	public void setPropertyName(String propertyName) {
		this.fPropertyName = propertyName;
	}

	public boolean isSortable() {
		return fSortable;
	}

	public void setSortable(boolean sortable) {
		this.fSortable = sortable;
	}

	public boolean isVisible() {
		return fVisible;
	}

	public void setVisible(boolean visible) {
		this.fVisible = visible;
	}

	public String getName() {
		return fName;
	}

	public void setName(String columnName) {
		this.fName = columnName;
		setHeaderValue(fName);
	}

	/**
	 * @return the columnClass
	 */
	public Class getColumnClass() {
		return fColumnClass;
	}

	/**
	 * @param columnClass
	 *            the columnClass to set
	 */
	public void setColumnClass(Class columnClass) {
		this.fColumnClass = columnClass;
	}

	/**
	 * @return the sortOrderVisible
	 */
	public boolean isShowSortOrder() {
		return fShowSortOrder;
	}

	/**
	 * @param sortOrderVisible
	 *            the sortOrderVisible to set
	 */
	public void setShowSortOrder(boolean sortOrderVisible) {
		this.fShowSortOrder = sortOrderVisible;
	}

	/**
	 * Returns the <code>toolTipText</code> for the table header.
	 * 
	 * @return a String or <code>null</code>
	 * @see #getName()
	 * @see #setToolTipText(String)
	 */
	public String getHeaderTooltip() {
		String result = null;
		if (fToolTipText != null)
			result = fToolTipText;
		else if (fSortable)
			result = sText + fName;
		return result;

	}
	private static final String sText = decode(":\u000f8\u000bs\u000b\u0019j");

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 83;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Sets a <code>toolTipText</code> for the table header.
	 * 
	 * @param toolTipText
	 *            a String or <code>null</code>
	 * @see #getHeaderTooltip()
	 */
	public void setToolTipText(String toolTipText) {
		this.fToolTipText = toolTipText;
	}

	public boolean isShowName() {
		return fShowName;
	}

	public void setShowName(boolean showName) {
		this.fShowName = showName;
	}

	public int getAlign() {
		return fAlign;
	}

	public void setAlign(int align) {
		this.fAlign = align;
	}

	/**
	 * Returns the data flavour for this column.
	 * 
	 * @return a DataFlavor or <code>null</code>
	 */
	public DataFlavor getDataFlavor() {
		return fDataFlavour;
	}

	/**
	 * Sets the data flavour for this column.
	 * 
	 * @param dataFlavor
	 *            a DataFlavor
	 */
	public void setDataFlavor(DataFlavor dataFlavor) {
		this.fDataFlavour = dataFlavor;
	}
}
