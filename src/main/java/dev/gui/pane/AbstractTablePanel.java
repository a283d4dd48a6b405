/*
 * Lays out a scrolling table with a column of five buttons on its right. Each click runs
 * actionPerformed, which commits any open cell edit and then calls the abstract operation matching
 * the button's command. Subclasses report changes through setDirty, which listeners of the "dirty"
 * property observe.
 */
package dev.gui.pane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A table with buttons to add, copy, delete and move its rows; subclasses
 * do the work. Changes mark the panel dirty (bound property "dirty").
 */
public abstract class AbstractTablePanel extends JPanel implements ActionListener {

    protected JTable table = new JTable();
    protected JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 5));
    protected boolean dirty;

    /**
     * Each pair is a button label followed by its action command. actionPerformed matches only the
     * command, so a command with no branch there gives a button that does nothing.
     */
    private static final String[][] BUTTONS = {
        { "Add", "add" }, { "Copy", "copy" }, { "Delete", "delete" }, { "Up", "up" }, { "Down", "down" } };

    public AbstractTablePanel() {
        super(new BorderLayout(5, 0));
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttonPanel, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
        // Buttons are added in array order, so they stack top to bottom in the single-column grid.
        for (int i = 0; i < BUTTONS.length; i++) {
            JButton button = new JButton(BUTTONS[i][0]);
            button.setActionCommand(BUTTONS[i][1]);
            button.addActionListener(this);
            buttonPanel.add(button);
        }
    }

    public JTable getTable() {
        return table;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        boolean old = this.dirty;
        this.dirty = dirty;
        // firePropertyChange sends nothing when the old and new values are equal, so calling
        // setDirty(true) twice notifies listeners once.
        firePropertyChange("dirty", old, dirty);
    }

    /**
     * The row must be a valid model row index; JTable throws IllegalArgumentException when
     * setRowSelectionInterval gets an index out of range.
     */
    public void selectRow(int row) {
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Ending the edit first stores the typed value in the model before the row operation runs;
        // without it, an add, delete or move could drop or misplace the edited value.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        if ("add".equals(command)) {
            addNewItem();
        } else if ("copy".equals(command)) {
            copyItem();
        } else if ("delete".equals(command)) {
            deleteItem();
        } else if ("up".equals(command)) {
            moveItemUp();
        } else if ("down".equals(command)) {
            moveItemDown();
        }
    }

    public abstract void addNewItem();

    protected abstract void copyItem();

    protected abstract void updateItem();

    protected abstract void deleteItem();

    protected abstract void moveItemUp();

    protected abstract void moveItemDown();

    static final long serialVersionUID = 1L;
}
