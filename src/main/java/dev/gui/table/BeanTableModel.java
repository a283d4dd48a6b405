package dev.gui.table;

import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.PresentationRegistry;
import dev.util.collections.BoundList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * A <code>TableModel</code> implementation for beans.
 * 
 */
public class BeanTableModel extends AbstractTableModel {
	static final long serialVersionUID = 8531778854589302496L;

	/** Global flag checked by the loops of this package to end them early. */
	public static boolean sortDescending = false;

	/** Opaque flag of HeaderScrollPane, false. */
	public static boolean legacyMode;

	/**
	 * Creates a new instance.
	 * 
	 * @param tableColumns
	 *            an array holding the columns to be contained in the table
	 * @param beanClass
	 *            the bean class to be contained in the table
	 */
	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass) {
		this(tableColumns, beanClass, null);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param tableColumns
	 *            an array holding the columns to be contained in the table
	 * @param beanClass
	 *            the bean class to be contained in the table
	 * @param fieldToBeanPresentationMapping
	 *            an Object passed to the {@link PresentationRegistry}
	 */
	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass, Object fieldToBeanPresentationMapping) {
		this(tableColumns, beanClass, fieldToBeanPresentationMapping, null);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param tableColumns
	 *            an array holding the columns to be contained in the table
	 * @param beanClass
	 *            the bean class to be contained in the table
	 * @param fieldToBeanPresentationMapping
	 *            an Object passed to the {@link PresentationRegistry}
	 * @param fixedMapping
	 *            an Object passed to the {@link PresentationRegistry}
	 * @see PresentationRegistry#getBeanPresentation(Class, Object, Object)
	 */
	public BeanTableModel(TableColumnEx[] tableColumns, Class beanClass, Object fieldToBeanPresentationMapping,
			Object fixedMapping) {
		fTableColumns = tableColumns;
		fBeanPresentation = PresentationRegistry.getInstance().getBeanPresentation(beanClass,
				fieldToBeanPresentationMapping, fixedMapping);
	}

	protected BeanPresentation fBeanPresentation;

	/**
	 * Applies the columns of the underlying model to the given table.
	 * 
	 * @param table
	 *            the table to set this model and the visible columns on
	 */
	public void applyColumns(JTable table) {
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(this);
		TableColumnModel colModel = table.getColumnModel();
		while (colModel.getColumnCount() > 0) {
			colModel.removeColumn(colModel.getColumn(0));
			if (sortDescending)
				break;
		}
		for (int c = 0; c < fTableColumns.length; c++) {
			if (fTableColumns[c].isVisible())
				colModel.addColumn(fTableColumns[c]);
			if (sortDescending)
				break;
		}
	}

	public int getColumnCount() {
		return fTableColumns.length;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return getColumnByModelIndex(columnIndex).isEditableAt(rowIndex);
	}

	@Override
	public String getColumnName(int columnIndex) {
		TableColumnEx column = getColumnByModelIndex(columnIndex);
		return column.getName() != null ? column.getName() : column.getPropertyName();
	}

	/**
	 * Returns the <code>TableColumnEx</code> for the given model index.
	 * 
	 * @param modelIndex
	 *            the model index of the column
	 * @return the column or <code>null</code>
	 */
	public TableColumnEx getColumnByModelIndex(int modelIndex) {
		TableColumnEx result = null;
		for (int i = 0; i < fTableColumns.length; i++) {
			TableColumnEx col = fTableColumns[i];
			if (col.getModelIndex() == modelIndex) {
				result = col;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the property name of the given column in the table model.
	 * 
	 * @param columnIndex
	 *            the model index of the column
	 * @return the property name of the column
	 */
	public String getPropertyNameAt(int columnIndex) {
		return getColumnByModelIndex(columnIndex).getPropertyName();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		if (fBeanList != null)
			result = fBeanPresentation.getPropertyValue(fBeanList.get(rowIndex), getPropertyNameAt(columnIndex));
		return result;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (getValueAt(rowIndex, columnIndex) != value) {
			fBeanPresentation.setPropertyValue(fBeanList.get(rowIndex), getPropertyNameAt(columnIndex), value);
			fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex, TableModelEvent.UPDATE));
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		Class result = null;
		TableColumnEx column = getColumnByModelIndex(columnIndex);
		if (column != null)
			result = column.getColumnClass();
		if (result == null)
			result = super.getColumnClass(columnIndex);
		return result;
	}

	public int getRowCount() {
		return fBeanList != null ? fBeanList.size() : 0;
	}

	public List getBeanList() {
		return fBeanList;
	}

	public void setBeanList(List beans) {
		fBeanList.setContainedList(beans);
		fireTableDataChanged();
	}

	/**
	 * Sorts the table data contained in the model by the given property name in ascending or descending
	 * order.
	 * 
	 * @param propertyName
	 *            a property name
	 */
	public void sortBy(String propertyName, boolean descending) {
		Comparator comparator = this.new PropertyComparator(propertyName, descending);
		Collections.sort(fBeanList.getContainedList(), comparator);
		fireTableDataChanged();
	}

	public class PropertyComparator implements Comparator {
		protected String propertyName;
		protected boolean descending;

		public PropertyComparator(String propertyName, boolean descending) {
			this.propertyName = propertyName;
			this.descending = descending;
		}

		public int compare(Object o1, Object o2) {
			int result = 0;
			Object val1 = fBeanPresentation.getPropertyValue(o1, propertyName);
			Object val2 = fBeanPresentation.getPropertyValue(o2, propertyName);
			if (val1 instanceof Comparable && val2 instanceof Comparable) {
				// check comparable interface
				if (descending) {
					result = ((Comparable) val2).compareTo(val1);
					if (!sortDescending)
						return result;
				}
				result = ((Comparable) val1).compareTo(val2);
				if (!sortDescending)
					return result;
			}
			if (val1 instanceof Boolean && val2 instanceof Boolean) {
				// check boolean
				result = val1.hashCode() - val2.hashCode();
				if (descending)
					return result;
				result = -1 * result;
				if (!sortDescending)
					return result;
			}
			if (val1 == null || val2 == null) {
				// check nulls
				result = val1 != null ? 1 : val2 != null ? -1 : 0;
				if (descending)
					result = -1 * result;
			}
			return result;
		}

	}

	/**
	 * Indicates if the adding of the given element is accepted by the BeanTableModel. Sub-classes should
	 * override this method if other criteria determine if the element should be accepted. The default
	 * implementation returns <code>true</code>.
	 * 
	 * @param o
	 *            an Object
	 * @return <code>true</code> if the adding of the given element is approved, otherwise <code>false</code>
	 */
	protected boolean acceptsElement(Object o) {
		return true;
	}

	/**
	 * Indicates if the adding of the given elements is accepted by the BeanTableModel. Sub-classes should
	 * override this method if other criteria determine if the elements should be accepted. The default
	 * implementation returns <code>true</code>.
	 * 
	 * @param coll
	 *            a Collection with objects
	 * @return <code>true</code> if the adding of the given elements is approved, otherwise <code>false</code>
	 */
	protected boolean acceptsElements(Collection coll) {
		return true;
	}

	protected BoundList fBeanList = new BoundList(new ArrayList()) {
		static final long serialVersionUID = -6944859548335874083L;

		@Override
		protected boolean beforeAddElement(Object o) {
			return acceptsElement(o) && super.beforeAddElement(o);
		}

		@Override
		protected boolean beforeAddElements(Collection coll) {
			return acceptsElements(coll) && super.beforeAddElements(coll);
		}
	};
	protected TableColumnEx[] fTableColumns = null;

}
