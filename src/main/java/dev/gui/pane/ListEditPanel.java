package dev.gui.pane;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Provides a basis for handling tables of data
 */
public abstract class ListEditPanel extends AbstractTablePanel {

    /**
     * The list of rows used in this
     */
    protected List rows;

    /**
     * Create a new instance.  A secondary callee must invoke setRows()  
     * 
     */
    public ListEditPanel() {
        // Select only one row at a time
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * @return The list of rows mananged by this class.  Note that
     * changes you make to this list are not reflected in the table
     * until <tt>setRows</tt> is called
     */
    public List getRows() {
        return rows;
    }

    /**
     * Sets the rows and fires appropriate events for
     * refresh.  You only need to call this if you explicitly make
     * changes to rows via the <tt>getRows()</tt> method.  Also sets the
     * dirty state to false for the table details.
     */
    public void setRows(List newegObjects) {
        rows = newegObjects;
        setDirty(false);
        if (table.getModel() instanceof AbstractTableModel) {
            ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
    }

    /**
     * Retrieve the row with the given index
     * @param rowIndex The index identifying the row.
     * This must be an integer row from 0 to max number of rows
     * @return The row associated with the index
     */
    protected Object getRow(int rowIndex) {
        return rows.get(rowIndex);
    }

    /**
     * @return The currently selected list item.  This method is provided as
     * a convenience over <code>getRow(getTable().getSelectedRow())</code>.<br>
     * Results:<br>
     * This is the row associated with the currently selected index on
     * the view.  If no row is selected, the resulting value is
     * <code>null</code>
     */
    public Object getSelectedItem() {
        // Get the selected row
        int i = getTable().getSelectedRow();
        return (i != -1) ? rows.get(i) : null;
    }

    /**
     * Selects the row associated with the given item, if found
     * @param theItem The item to select/display
     */
    public void selectItem(Object theItem) {
        int index = rows.indexOf(theItem);
        // Check for its existence, if not found nothing is done
        if (index != -1) {
            selectRow(index);
        }
    }

    /**
     *
     * @return The current table model
     */
    public AbstractTableModel getTableModel() {
        return ((AbstractTableModel) table.getModel());
    }

    /**
     * Sets the table model this instance uses for managing table functionality
     * @param newTableModel the table model to use
     */
    public void setTableModel(AbstractTableModel newTableModel) {
        table.setModel(newTableModel);
    }

    /**
     * Creates a new item that defines a row in the table
     *
     * @return The row to add to the table, or null
     * to defer adding it.
     */
    protected abstract Object createNewItem();

    /**
     * Validates a list item before it is updated
     *
     * @return True to update the item, or false to discard
     */
    protected abstract boolean validateItem(Object rowObject);

    /**
     * @return True if the item should be edited when the new
     * item is inserted
     */
    public boolean isEditOnInsert() {
        return editOnInsert;
    }

    /**
     * Set whether or not to edit an inserted item so that
     * it can be updated
     * @param newEditOnInsert True to begin editing the item
     * @see #isEditOnInsert
     */
    public void setEditOnInsert(boolean newEditOnInsert) {
        editOnInsert = newEditOnInsert;
    }
    /* Edit on insert helper */
    protected boolean editOnInsert = false;

    /**
     * Adds a new item to the table.  Calls
     * <code>createNewItem()</code> to get the basic data.
     *
     * @see #insertItem
     */
    @Override
    public void addNewItem() {
        Object rowObject = createNewItem();
        if (rowObject != null) {
            insertItem(rowObject);
        }
    }

    /**
     * Create a new object based on the selected item and append it
     * to the current list
     */
    @Override
    protected void copyItem() {
        // Get the selected item
        Object rowObject = duplicateItem(getSelectedItem());
        // Insert the udpated item
        if (rowObject != null) {
            insertItem(rowObject);
        }
    }

    /**
     * Create a new object based on the supplied object,
     * or return null if duplication is not supported.  This
     * is called by <code>copyItem</code> and invoked using
     * the currently selected item
     * @param rowObject The object to copy for creating the new item
     * @return The new item to insert at the end of the list
     */
    protected Object duplicateItem(Object rowObject) {
        return null;
    }

    /**
     * Inserts the item into the list and updates the table model
     * @param newRow The new row to add to the table.  This
     * method will make changes directly to the underlying data
     * model and then refresh the table
     */
    protected void insertItem(Object newRow) {
        // Mark the details as changed
        setDirty(true);

        // Append the new item to the end of the list of rows.
        // The table model here will query the list to find the row again
        rows.add(newRow);
        int newRowIndex = rows.size() - 1;
        getTableModel().fireTableRowsInserted(newRowIndex, newRowIndex);

        // Select the new row
        selectRow(newRowIndex);

        // Does the user wish to edit at insert time?
        if (isEditOnInsert()) {
            // Set focus on the table and edit the first editable column
            table.requestFocus();
            AbstractTableModel model = getTableModel();
            for (int i = 0, j = model.getColumnCount(); (i < j); i++) {
                // Check for editableness
                if (model.isCellEditable(newRowIndex, i)) {
                    table.editCellAt(newRowIndex, i);
                    break;
                }
            }
        }
    }

    /**
     * Select a row and refresh its details
     * @param row index into the view definition (rows) to
     * find the row corresponding to the desired item data
     * @see #selectRow
     */
    public void selectRowAndRefresh(int row) {
        selectRow(row);
        updateItem();
    }

    /**
     * Updates the selected item if it is valid
     */
    @Override
    protected void updateItem() {
        // Have we an item and is it valid?
        Object selectedItem = getSelectedItem();
        int selectedRow = table.getSelectedRow();
        if (selectedItem != null && validateItem(selectedItem)) {
            // Update the item
            setDirty(true);
            getTableModel().fireTableRowsUpdated(selectedRow, selectedRow);
        }
    }

    /**
     * Deletes the selected item from the list
     */
    @Override
    protected void deleteItem() {
        Object itemToRemove = getSelectedItem();
        int rowToRemove = table.getSelectedRow();
        if (itemToRemove != null) {
            // Remove the item
            setDirty(true);
            rows.remove(rowToRemove);
            getTableModel().fireTableRowsDeleted(rowToRemove, rowToRemove);

            // Keep a selection after deleting the last row
            if (rowToRemove == rows.size()) {
                rowToRemove--;
            }
            if (rowToRemove != -1) {
                selectRow(rowToRemove);
            }
        }
    }

    /**
     * Move the selected item up one spot in the list (and in the table)
     */
    @Override
    protected void moveItemUp() {
        int aboveRow = table.getSelectedRow();

        // Check for the first row
        if (aboveRow > 0) {
            // Update the item
            setDirty(true);
            Object itemAbove = getSelectedItem();
            rows.remove(aboveRow);
            getTableModel().fireTableRowsDeleted(aboveRow, aboveRow);
            rows.add(--aboveRow, itemAbove);
            getTableModel().fireTableRowsInserted(aboveRow, aboveRow);
            selectRow(aboveRow);
        }
    }

    /**
     * Move the selected item down one spot in the list (and in the table)
     */
    @Override
    protected void moveItemDown() {
        // View row
        int belowRow = table.getSelectedRow();
        if (belowRow > -1 && belowRow < rows.size() - 1) {
            // Update the item
            setDirty(true);
            Object itemBelow = getSelectedItem();
            rows.remove(belowRow);
            getTableModel().fireTableRowsDeleted(belowRow, belowRow);
            rows.add(++belowRow, itemBelow);
            getTableModel().fireTableRowsInserted(belowRow, belowRow);
            selectRow(belowRow);
        }
    }
}
