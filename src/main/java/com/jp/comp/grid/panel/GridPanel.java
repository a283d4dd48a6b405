/*
 * Lists a grid's hidden columns on the left and its shown columns on the right, and changes the
 * grid directly: show flips each column ref's hidden flag, moveSelectedColumns and restoreDefaults
 * move columns in the grid's TableColumnModel. After every change reloadColumns rebuilds both
 * lists from the grid, the changed columns are selected again by looking them up in the rebuilt
 * list, and updateButtonStates recomputes which buttons apply. Listeners added with
 * addPanelEventListener get one PanelEvent per column shown or hidden, sent before the lists are
 * rebuilt.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * The column chooser of a grid: the hidden columns on the left, the shown ones on the
 * right in their order. Every change is applied to the grid at once.
 */
public class GridPanel extends JPanel {

    static final long serialVersionUID = 1L;

    /** The grid whose columns are chosen */
    protected JGrid columnModel;
    /** The component whose size the lists take */
    protected Component viewComponent;
    /** The button whose size the other buttons take */
    protected JComponent sizeButton = new JButton("<< Remove all");
    /** The component focused when the panel is shown */
    protected Component focusComponent;

    /**
     * Both lists are built in field initializers, so hiddenColumns.list already exists when the
     * constructor picks it as the focus component.
     */
    protected RowAction hiddenColumns = new GridPanelHiddenColumnsRowAction(this);
    protected RowAction shownColumns = new GridPanelShownColumnsRowAction(this);
    protected JButton addButton = new GridPanelAddButton(this);
    protected JButton addAllButton = new GridPanelAddAllButton(this);
    protected JButton removeButton = new GridPanelRemoveButton(this);
    protected JButton upButton = new GridPanelMoveUpButton(this);
    protected JButton downButton = new GridPanelMoveDownButton(this);
    protected RefreshAction defaultsAction = new GridPanelRestoreDefaultsAction(this);
    protected RefreshAction reloadAction = new GridPanelReloadAction(this);
    protected EventListenerList listeners = new EventListenerList();

    public GridPanel(JGrid grid) {
        super(new GridBagLayout());
        columnModel = grid;
        // The prototype list, 24 characters wide and 12 rows tall, is never shown; only its scroll
        // pane is kept as viewComponent, the size the column lists are meant to take.
        JList prototype = new JList();
        prototype.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXXX");
        prototype.setVisibleRowCount(12);
        viewComponent = new JScrollPane(prototype);
        focusComponent = hiddenColumns.list;
        addButton.setText("Add >");
        addButton.addActionListener(new GridPanelAddSelectedListener(this));
        addAllButton.setText("Add all >>");
        addAllButton.addActionListener(new GridPanelAddAllListener(this));
        removeButton.setText("< Remove");
        removeButton.addActionListener(new GridPanelRemoveSelectedListener(this));
        ((JButton) sizeButton).addActionListener(new GridPanelRemoveAllListener(this));
        upButton.setText("Move up");
        upButton.addActionListener(new GridPanelMoveUpListener(this));
        downButton.setText("Move down");
        downButton.addActionListener(new GridPanelMoveDownListener(this));
        defaultsAction.button.setText("Restore defaults");
        reloadAction.button.setText("Reload");

        JPanel buttons = new JPanel(new GridBagLayout());
        // sizeButton is the "<< Remove all" button, fourth in the stack; its listener is attached
        // above through a cast because the field is declared as a JComponent.
        JComponent[] all = {addButton, addAllButton, removeButton, sizeButton, upButton, downButton};
        // Each button gets its own row in one column; index 4, Move up, has a 12-pixel top inset
        // that sets the move buttons apart from the add and remove buttons.
        for (int i = 0; i < all.length; i++)
            buttons.add(all[i], new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(i == 4 ? 12 : 2, 5, 2, 5), 0, 0));
        // Labels sit in row 0 and the lists in row 1 with weight 1, so the two lists share any
        // extra space while the button column in between keeps its size.
        add(new JLabel("Hidden columns:"), constraints(0, 0, 0));
        add(new JLabel("Shown columns:"), constraints(2, 0, 0));
        add(hiddenColumns.scrollPane, constraints(0, 1, 1));
        add(buttons, constraints(1, 1, 0));
        add(shownColumns.scrollPane, constraints(2, 1, 1));
        JPanel bottom = new JPanel();
        bottom.add(defaultsAction.button);
        bottom.add(reloadAction.button);
        // The bottom row spans all three columns and is anchored east, putting Restore defaults
        // and Reload at the right edge.
        add(bottom, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // The lists must be filled before the button states are computed, since updateButtonStates
        // reads their models and selections.
        reloadColumns();
        updateButtonStates();
    }

    /**
     * A weight above zero also makes the cell fill both ways; with weight 0 the component keeps
     * its preferred size, anchored west.
     */
    private static GridBagConstraints constraints(int x, int y, double weight) {
        return new GridBagConstraints(x, y, 1, 1, weight, weight, GridBagConstraints.WEST,
            weight > 0 ? GridBagConstraints.BOTH : GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0);
    }

    public void addNotify() {
        super.addNotify();
        // The initial focus task is queued on the event thread, so it runs after addNotify returns
        // and the panel has become displayable.
        SwingUtilities.invokeLater(new GridPanelInitialFocusTask(this));
    }

    /** Fills the lists from the grid's columns */
    public void reloadColumns() {
        // Clearing both models drops any selection; callers that change columns select them again
        // after reloading.
        hiddenColumns.model.clear();
        shownColumns.model.clear();
        // The shown list follows the view order of the column model, each view column mapped to
        // its ref through its model index, so shown index k is always view index k; the hidden
        // list keeps the order of getColumnRefs.
        List refs = Collections.list(columnModel.getColumnRefs());
        for (int i = 0; i < columnModel.getColumnModel().getColumnCount(); i++)
            shownColumns.model.addElement(columnModel.getColumnRef(columnModel.getColumnModel().getColumn(i).getModelIndex()));
        for (int i = 0; i < refs.size(); i++)
            if (((JGrid.ColumnRef) refs.get(i)).isHidden())
                hiddenColumns.model.addElement(refs.get(i));
    }

    public void addSelectedColumns() {
        show(hiddenColumns.list.getSelectedValuesList(), true);
    }

    public void removeSelectedColumns() {
        show(shownColumns.list.getSelectedValuesList(), false);
    }

    public void addAllColumns() {
        show(Collections.list(hiddenColumns.model.elements()), true);
    }

    public void removeAllColumns() {
        show(Collections.list(shownColumns.model.elements()), false);
    }

    /**
     * Adding hidden columns A and C: both refs get setHidden(false), two events are fired, the
     * lists are reloaded, and A and C are then found in the shown list and selected there.
     */
    protected void show(List columns, boolean shown) {
        for (int i = 0; i < columns.size(); i++) {
            JGrid.ColumnRef ref = (JGrid.ColumnRef) columns.get(i);
            ref.setHidden(!shown);
            firePanelEvent(new PanelEvent(this, ref, shown));
        }
        reloadColumns();
        RowAction target = shown ? shownColumns : hiddenColumns;
        for (int i = 0; i < columns.size(); i++) {
            int index = target.model.indexOf(columns.get(i));
            target.list.addSelectionInterval(index, index);
        }
        updateButtonStates();
    }

    /** Moves the selected shown columns; direction 0 up, 1 down */
    public void moveSelectedColumns(int direction) {
        // getSelectedIndices is ascending, so checking only the first and last selected rows keeps
        // the whole block in range; otherwise nothing moves.
        int[] rows = shownColumns.list.getSelectedIndices();
        int offset = direction == 0 ? -1 : 1;
        if (rows.length == 0 || rows[0] + offset < 0 || rows[rows.length - 1] + offset >= shownColumns.model.size())
            return;
        for (int k = 0; k < rows.length; k++) {
            // Up walks from the top and down from the bottom, so each column moves into the slot
            // just freed by its neighbour; moving rows {1, 2} down in four columns does 2 to 3,
            // then 1 to 2, and reselects {2, 3}.
            int i = direction == 0 ? rows[k] : rows[rows.length - 1 - k];
            columnModel.getColumnModel().moveColumn(i, i + offset);
        }
        reloadColumns();
        for (int k = 0; k < rows.length; k++)
            shownColumns.list.addSelectionInterval(rows[k] + offset, rows[k] + offset);
        updateButtonStates();
    }

    /** Shows every column, in the order they were added to the grid */
    public void restoreDefaults() {
        // With refs A, B, C and view order C, A, B: i = 0 finds A at view index 1 and moves it to
        // 0, giving A, C, B; i = 1 finds B at 2 and moves it to 1, giving A, B, C.
        List refs = Collections.list(columnModel.getColumnRefs());
        for (int i = 0; i < refs.size(); i++)
            ((JGrid.ColumnRef) refs.get(i)).setHidden(false);
        for (int i = 0; i < refs.size(); i++)
            for (int k = i; k < columnModel.getColumnModel().getColumnCount(); k++)
                if (columnModel.getColumnModel().getColumn(k) == ((JGrid.ColumnRef) refs.get(i)).getColumn())
                    columnModel.getColumnModel().moveColumn(k, i);
        reloadColumns();
        updateButtonStates();
    }

    public void updateButtonStates() {
        // Up and down use the same bounds as moveSelectedColumns, so an enabled move button always
        // moves the whole selection.
        int[] shown = shownColumns.list.getSelectedIndices();
        addButton.setEnabled(!hiddenColumns.list.isSelectionEmpty());
        addAllButton.setEnabled(hiddenColumns.model.size() > 0);
        // one column stays shown
        removeButton.setEnabled(shown.length > 0 && shown.length < shownColumns.model.size());
        sizeButton.setEnabled(shownColumns.model.size() > 0);
        upButton.setEnabled(shown.length > 0 && shown[0] > 0);
        downButton.setEnabled(shown.length > 0 && shown[shown.length - 1] < shownColumns.model.size() - 1);
    }

    public void addPanelEventListener(PanelEventListener l) {
        listeners.add(PanelEventListener.class, l);
    }

    public void removePanelEventListener(PanelEventListener l) {
        listeners.remove(PanelEventListener.class, l);
    }

    protected void firePanelEvent(PanelEvent e) {
        // getListeners returns a snapshot array, so a listener added or removed while an event is
        // delivered does not change who receives that event.
        PanelEventListener[] l = listeners.getListeners(PanelEventListener.class);
        for (int i = 0; i < l.length; i++)
            l[i].onPanelEvent(e);
    }

    /**
     * A list of columns (JGrid.ColumnRef) with the action that a double click or Enter performs
     */
    public abstract class RowAction {

        /**
         * Keeps the enclosing panel so the helper objects created below can reach it.
         */
        protected GridPanel panel = GridPanel.this;
        protected DefaultListModel model = new DefaultListModel();
        protected JList list = new JList(model);
        protected JScrollPane scrollPane = new GridPanelListScrollPane(GridPanel.this);

        public RowAction() {
            scrollPane.getViewport().setView(list);
            list.setCellRenderer(new GridPanelRowActionCellRenderer(this, panel));
            list.addMouseListener(new GridPanelRowActionDoubleClickListener(this, panel));
            list.addListSelectionListener(new GridPanelRowActionSelectionListener(this));
            // The key is bound in the list's focused input map, so Enter only runs performAction
            // while that list has focus.
            list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "performAction");
            list.getActionMap().put("performAction", new GridPanelRowActionEnterAction(this));
            new GridPanelRowActionTypeAheadHandler(this, list, panel);
        }

        /**
         * Each subclass defines what its list does with its selected columns.
         */
        protected abstract void performAction();
    }

    /**
     * A button that refreshes the panel
     */
    public abstract class RefreshAction {

        /**
         * The button's text is set by the GridPanel constructor, which also places the button in
         * the bottom row.
         */
        protected JButton button = new JButton();

        public RefreshAction() {
            button.addActionListener(new GridPanelRefreshActionButtonListener(this));
        }

        protected abstract void refresh();
    }
}
