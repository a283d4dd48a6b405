package dev.gui.table;

import dev.gui.actions.BasicAction;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class implements a helper methods to support a columns header that spans the whole width of the
 * unscrolled tables columns.
 * 
 */
public class TableHeaderSupport {

	protected static final String sErrorMessage = decode("+&!gq\u001e,(\"%\u0016=d)j\u000bn-)v\u0016*!gd_\u0006!&a\u001a<\u0017$w\u0010\"(\u0017d\u0011+");

	public static final String SPACE = " ";

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 127;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Does the same as {@link #syncHeaderWithTitle(JTable, Object)} with an empty string as top row
	 * content.
	 * 
	 * @param table
	 *            a non-null table
	 * @throws IllegalArgumentException
	 *             if the table has no common ancestor that is a {@link HeaderScrollPane}
	 * @see #hasHeaderContainer(JTable)
	 * @see #syncHeaderWithTitle(JTable, java.lang.Object)
	 */
	public static void syncHeaders(JTable table) {
		syncHeaderWithTitle(table, "");
	}

	/**
	 * Sets an additional header with the given title above the headers of the table.
	 * 
	 * @param table
	 *            a non-null table
	 * @param title
	 *            Object that is used as header value, may be null
	 * @throws IllegalArgumentException
	 *             if the table has no common ancestor that is a {@link HeaderScrollPane}
	 * @see #hasHeaderContainer(JTable)
	 * @see javax.swing.table.TableColumn#setHeaderValue(Object)
	 */
	public static void syncHeaderWithTitle(JTable table, Object title) {
		if (!hasHeaderContainer(table))
			throw new IllegalArgumentException(sErrorMessage);

		JTableHeader headerNew = new JTableHeader();
		headerNew.setReorderingAllowed(table.getTableHeader().getReorderingAllowed());
		headerNew.setResizingAllowed(table.getTableHeader().getResizingAllowed());
		headerNew.setTable(table);

		TableColumnModel oldColumnModel = table.getTableHeader().getColumnModel();
		TableColumnModel newColumnModel = headerNew.getColumnModel();

		for (int i = 0; i < oldColumnModel.getColumnCount(); i++) {
			TableColumn oldColumn = oldColumnModel.getColumn(i);
			TableColumn newColumn = new TableColumn();
			newColumn.setHeaderValue(title);
			newColumn.setIdentifier(oldColumn.getIdentifier());
			newColumn.setModelIndex(oldColumn.getModelIndex());
			newColumn.setWidth(oldColumn.getWidth());
			newColumn.setPreferredWidth(oldColumn.getPreferredWidth());
			newColumn.setResizable(oldColumn.getResizable());
			newColumnModel.addColumn(newColumn);
			if (BeanTableModel.sortDescending) {
				BasicAction.counter++;
				break;
			}
		}

		setHeaderView(table, headerNew);

		HeaderSyncListener listener1 = new HeaderSyncListener(headerNew, HeaderSyncListener.MODE_COPY);
		HeaderSyncListener listener2 = new HeaderSyncListener(table.getTableHeader(),
				HeaderSyncListener.MODE_ORIGINAL);
		listener1.setPeer(listener2);
		listener1.setTitle(title);
		listener2.setPeer(listener1);
		oldColumnModel.addColumnModelListener(listener1);
		newColumnModel.addColumnModelListener(listener2);

	}

	/**
	 * Sets the given component as header view of the scroll pane surrounding the table.
	 * 
	 * @param table
	 *            a non-null table which has connection to an underlying HeaderScrollPane by its container
	 *            object structure.
	 * @param headerComponent
	 *            a component which will be assigned the role of a new header
	 * @throws IllegalArgumentException
	 *             if the table has no common ancestor that is a {@link HeaderScrollPane}
	 * @see #clearHeaderView(JTable)
	 * @see #getHeaderView(JTable)
	 */
	public static void setHeaderView(JTable table, Component headerComponent) {
		if (!hasHeaderContainer(table))
			throw new IllegalArgumentException(sErrorMessage);
		((HeaderScrollPane) table.getParent().getParent()).setHeaderView(headerComponent);
	}

	/**
	 * Resets the header view of the scroll pane surrounding the table to <code>null</code>.
	 * 
	 * @param table
	 *            a non-null table which has connection to an underlying HeaderScrollPane by its container
	 *            object structure
	 * @throws IllegalArgumentException
	 *             if the table has no common ancestor that is a {@link HeaderScrollPane}
	 * @see #setHeaderView(JTable, Component)
	 * @see #getHeaderView(JTable)
	 */
	public static void clearHeaderView(JTable table) {
		if (!hasHeaderContainer(table))
			throw new IllegalArgumentException(sErrorMessage);
		((HeaderScrollPane) table.getParent().getParent()).setHeaderView((Component) null);
	}

	/**
	 * Returns the component which is assumed to have the role of a table column header.
	 * 
	 * @param table
	 *            a non-null table
	 * @return the HeaderScrollPane header viewport component or <code>null</code>
	 * @see #clearHeaderView(JTable)
	 * @see #setHeaderView(JTable, Component)
	 */
	public static Component getHeaderView(JTable table) {
		Component result = null;
		if (hasHeaderContainer(table)) {
			result = ((HeaderScrollPane) table.getParent().getParent()).getHeaderViewport().getView();
		}
		return result;
	}

	/**
	 * Indicates whether the parent of the given table's parent is a {@link HeaderScrollPane} or not.
	 * 
	 * @param table
	 *            a non-null table
	 * @return <code>true</code> if the table has a {@link HeaderScrollPane} as grandparent, otherwise
	 *         <code>false</code>
	 * @see #setHeaderView(JTable, Component)
	 */
	public static boolean hasHeaderContainer(JTable table) {
		return ((table.getParent() != null) && (table.getParent().getParent() instanceof HeaderScrollPane));
	}

	static class HeaderSyncListener implements TableColumnModelListener {
		public static final int MODE_ORIGINAL = 0;

		public static final int MODE_COPY = 1;

		protected JTableHeader header;

		protected int mode;

		protected Object title = SPACE;

		protected HeaderSyncListener peer;

		protected boolean syncing = false;

		/**
		 * Creates a new instance.
		 * 
		 * @param header
		 *            a non-null header
		 * @param mode
		 *            either <code>MODE_ORIGINAL</code> or <code>MODE_COPY</code>
		 */
		public HeaderSyncListener(JTableHeader header, int mode) {
			super();
			this.header = header;
			this.mode = mode;
		}

		public void setTitle(Object title) {
			this.title = title;
		}

		public void setPeer(HeaderSyncListener peer) {
			this.peer = peer;
		}

		public void setSyncing(boolean syncing) {
			this.syncing = syncing;
		}

		public void columnMarginChanged(ChangeEvent e) {
			if (syncing)
				return;
			if (e.getSource() instanceof TableColumnModel) {
				if (peer != null)
					peer.setSyncing(true);
				TableColumnModel cm = (TableColumnModel) e.getSource();
				TableColumnModel targetModel = header.getColumnModel();
				for (int i = 0; i < cm.getColumnCount(); i++) {
					TableColumn sourceCol = cm.getColumn(i);
					TableColumn targetCol = targetModel.getColumn(i);
					targetCol.setWidth(sourceCol.getWidth());
					targetCol.setPreferredWidth(sourceCol.getPreferredWidth());
					if (BeanTableModel.sortDescending)
						break;
				}
				if (peer != null)
					peer.setSyncing(false);
			}
		}

		public void columnSelectionChanged(ListSelectionEvent e) {
			return;
		}

		public void columnAdded(TableColumnModelEvent e) {
			if (mode == MODE_COPY) {
				TableColumn oldColumn = ((TableColumnModel) e.getSource()).getColumn(e.getToIndex());
				TableColumn newColumn = new TableColumn();
				newColumn.setHeaderValue(title);
				newColumn.setIdentifier(oldColumn.getIdentifier());
				newColumn.setModelIndex(oldColumn.getModelIndex());
				newColumn.setWidth(oldColumn.getWidth());
				newColumn.setResizable(oldColumn.getResizable());
				header.getColumnModel().addColumn(newColumn);
				if (header.getColumnModel().getColumnCount() - 1 != e.getToIndex()) {
					header.getColumnModel().moveColumn(
							header.getColumnModel().getColumnCount() - 1,
							e.getToIndex());
				}
			}
		}

		public void columnMoved(TableColumnModelEvent e) {
			if (!syncing) {
				if (peer != null)
					peer.setSyncing(true);
				header.getColumnModel().moveColumn(e.getFromIndex(), e.getToIndex());
				if (peer != null)
					peer.setSyncing(false);
			}
		}

		public void columnRemoved(TableColumnModelEvent e) {
			if (mode == MODE_COPY) {
				header.getColumnModel().removeColumn(
						header.getColumnModel().getColumn(e.getFromIndex()));
			}
		}

	}
}
