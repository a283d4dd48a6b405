/*
 * Shows the rows of a source TableModel as a tree of groups inside a JTable. refresh filters each
 * source row and walks it down one tree level per group column, then sorts the tree, and
 * layoutRows flattens the expanded nodes into fRows, which the inner GridModel serves as the
 * table's model. Group rows, data rows and optional footer rows with column sums share that list,
 * and rendering, editing and input tell them apart by node type and item flags. Sort keys, group
 * columns, filter and column layout come from header events, menu commands or a GridView. Most
 * changes go through saveState, refresh and restoreState so that collapsed groups and the
 * selection survive the rebuild.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.action.GridAction;
import com.jp.comp.grid.action.HeaderAction;
import com.jp.comp.grid.action.MoveGroupDownAction;
import com.jp.comp.grid.action.MoveGroupUpAction;
import com.jp.comp.grid.action.QuickFilterHeaderAction;
import com.jp.comp.grid.convert.base.ColumnKey;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterHelper;
import com.jp.comp.grid.sort.SortEvent;
import com.jp.comp.grid.sort.SortEventListener;
import com.jp.comp.grid.sort.SortHeaderRenderer;
import com.jp.comp.grid.sort.SortingGridHeader;
import com.jp.comp.grid.style.CellStyle;
import com.jp.comp.grid.style.CellStyleSource;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A table that groups its rows into a tree (group rows that expand and collapse, with
 * optional footer rows), sorts them by the header, filters them by a GridFilter and applies
 * saved views (GridView). The data come from the source model given to setModel; the table's
 * own model is the list of the visible grid rows.
 */
public class JGrid	extends JTable	implements SortEventListener
{
    static final long serialVersionUID	= 1L;

    /** Background of every second row (used by cell style sources) */
    public static final Color	ALT_ROW_COLOR	= new Color(238, 242, 250);

    /** Background of group and footer rows */
    protected static final Color	GROUP_ROW_COLOR	= new Color(224, 228, 236);

    /** Root user object (GridItem.rootText, RowComparator.rootText) */
    static final String	ROOT	= "".intern();

    /**
     * Installed as the table's selection model in the constructor, before any model is set.
     */
    GridListSelectionModel	fListSelectionModel;
    /**
     * One shared TOGGLE_FOOTERS command; addHeaderActions adds this same instance to every header
     * menu, and its actionPerformed renames it after each toggle so the label follows the footer
     * state.
     */
    Action	fHideGridFooterAction;
    ActionGroup	fFooterListenerSelectorActionGroup;
    /**
     * Returned by getActionBar; nothing in this class adds to it.
     */
    ActionGroup	fGroupActionGroup;
    ActionGroup	fGridViewConfigActionGroup;
    /** Group columns (GridColumn), found by model index with indexOf(Integer) */
    List	fGroups;

    /**
     * SortKey entries, most significant first; sortChildren applies them in reverse so that the
     * first key decides the final order.
     */
    protected List	fSortKeys;
    protected GridFilter	fFilter;
    /**
     * Starts true; when false, hasFilter reports no filter and refresh keeps every source row
     * whatever conditions fFilter holds.
     */
    protected boolean	fFilterApplied;
    protected GridFilterHelper	fFilterManager;
    /**
     * Set only through setModel with a model that is not a GridModel; fSourceListener is moved
     * from the previous source to this one.
     */
    protected TableModel	fSourceModel;
    protected GridModel	fGridModel;
    /**
     * Replaced by every refresh; null until the first refresh with a source model, and layoutRows
     * then lays out nothing.
     */
    protected GroupRow	fRoot;
    /**
     * The visible rows in display order: GroupRow nodes for group and data rows, and DataRow
     * objects for footers. GridModel reads rows from it by index, and addRows stores each node's
     * position here into its item.
     */
    protected List	fRows;
    /** Group items the user collapsed */
    protected List	fCollapsed;
    /** Group items whose footer is hidden */
    protected List	fHiddenFooters;
    /**
     * Defaults to false, so no footers are laid out until setFootersVisible(true).
     */
    protected boolean	fFootersVisible;
    /**
     * One ColumnRef per model index, kept while its column is hidden from the column model; the
     * order is the order in which columns were added, which ColumnRef.setHidden uses to place a
     * column shown again.
     */
    protected List	fColumnRefs;
    /**
     * Integer model column to converter list, the key -1 holding the converters for all columns;
     * filled by addCellStyle.
     */
    protected Map	fConverters;
    /**
     * Integer model column to a Vector of header actions, filled by addHeaderAction.
     */
    protected Map	fColumnActions;
    /**
     * When set, refresh gives each new data item the key returned for it, so setSelectedItems can
     * match data rows by key after a rebuild.
     */
    protected CellValueProvider	fCellValueProvider;
    protected CellStyleSource	fCellStyleSource;
    /**
     * Shared by every sort in sortChildren; it is set up with a column and an order before each
     * Collections.sort call.
     */
    protected RowComparator	fComparator;
    /**
     * Checked by GridModel.isCellEditable on top of the source model's own answer.
     */
    protected boolean	fEditable;
    /**
     * When false, header sort events are ignored and data rows keep their source order, while
     * group rows are still ordered.
     */
    protected boolean	fSortable;
    /**
     * When false, addColumnActions offers no grouping commands; groups already set stay in effect.
     */
    protected boolean	fGroupingEnabled;
    /**
     * Read only by columnAdded, so a change affects only columns added afterwards.
     */
    protected boolean	fQuickFilterEnabled;
    /**
     * The view last given to applySettings; captureSettings does not set it.
     */
    protected GridView	fView;
    protected JLabel	fGroupLabel;
    /**
     * False while JTable's constructor runs; setModel uses it to pass the models installed then
     * straight to JTable.
     */
    protected boolean	fInitialized;
    /**
     * Created once and moved between source models by setModel.
     */
    protected TableModelListener	fSourceListener;

    /**
     * Builds the grid with an empty DefaultTableModel as its source, a sorting header wired to
     * sortChanged, and the key, mouse and popup handlers.
     */
    public JGrid()
    {
        // JTable's constructor calls setModel and the column callbacks before the fields below
        // exist; the fInitialized and null guards in setModel, createDefaultColumnsFromModel and
        // columnAdded cover that phase.
        super();
        fListSelectionModel	= new GridListSelectionModel();
        setSelectionModel(fListSelectionModel);
        fGroups	= new IndexList(null);
        fSortKeys	= new ArrayList();
        fFilter	= new GridFilter();
        fFilterApplied	= true;
        fFilterManager	= new GridFilterHelper();
        fRows	= new ArrayList();
        fCollapsed	= new ArrayList();
        fHiddenFooters	= new ArrayList();
        fColumnRefs	= new ArrayList();
        fConverters	= new HashMap();
        fColumnActions	= new HashMap();
        fComparator	= new RowComparator(this);
        fEditable	= true;
        fSortable	= true;
        fGroupingEnabled	= true;
        fQuickFilterEnabled	= true;
        fGroupLabel	= new JLabel();
        fGroupLabel.setOpaque(true);
        fFooterListenerSelectorActionGroup	= new ActionGroup();
        fGroupActionGroup	= new ActionGroup();
        fGridViewConfigActionGroup	= new ActionGroup();
        fHideGridFooterAction	= new GridCommand(this, GridCommand.TOGGLE_FOOTERS, -1);
        fGridModel	= new GridModel();
        fSourceListener	= new SourceListener();
        // Set after fGridModel and fSourceListener exist and before the next call, so the empty
        // DefaultTableModel below becomes the source rather than the table's model.
        fInitialized	= true;
        setModel(new DefaultTableModel());
        // The header is built on the column model filled by setModel's structure change; its sort
        // events reach sortChanged through the listener added next.
        SortingGridHeader	header	= new SortingGridHeader(getColumnModel());
        setTableHeader(header);
        header.addSortListener(this);
        addKeyListener(new JGridKeyHandler(this));
        addMouseListener(new JGridMouseHandler(this));
        // The three installers are created for their effect and not kept; each gets its own
        // GridPopupMenu, for footer rows, group rows and the header.
        new JGridFooterPopupInstaller(this, this, new GridPopupMenu());
        new JGridGroupRowPopupInstaller(this, this, new GridPopupMenu());
        new JGridHeaderPopupInstaller(this, header, new GridPopupMenu());
    }

    //	--------------------------------------------------------------------------------------------
    //	Models
    //	--------------------------------------------------------------------------------------------

    /**
     * The given model becomes the grid's source; the table shows the grid rows built from it
     */
    public void setModel(TableModel model)
    {
        // Models set while JTable's constructor runs, and the grid's own GridModel, go straight to
        // JTable; any other model becomes the source.
        if (!fInitialized || model instanceof GridModel)
        {
            super.setModel(model);
            return;
        }
        // The listener leaves the previous source first, or that source's events would keep
        // rebuilding this grid.
        if (fSourceModel != null)
            fSourceModel.removeTableModelListener(fSourceListener);
        fSourceModel	= model;
        fSourceModel.addTableModelListener(fSourceListener);
        // Installs fGridModel the first time; later source changes keep it as the table's model.
        if (getModel() != fGridModel)
            super.setModel(fGridModel);
        // refresh fills fRows before the structure change; with automatic column creation on,
        // JTable then recreates the columns, which clears fColumnRefs and registers each column
        // again through columnAdded.
        refresh();
        fGridModel.fireTableStructureChanged();
    }

    /** The unfiltered data model */
    public TableModel getSourceModel()
    {
        return fSourceModel;
    }

    /** The model of the grid rows; getRowAt gives a GroupRow or a DataRow */
    public GridModel getRowModel()
    {
        return fGridModel;
    }

    public GridFilterHelper getFilterManager()
    {
        return fFilterManager;
    }

    //	--------------------------------------------------------------------------------------------
    //	Building the rows
    //	--------------------------------------------------------------------------------------------

    /**
     * Rebuilds the grid rows from the source model: filter, group, sort, then lay out the
     * expanded groups. The expanded state of the groups is kept.
     */
    public void refresh()
    {
        // Without a source model there is nothing to build, and fRoot and fRows stay as they were.
        if (fSourceModel == null)
            return;
        // Taken before the tree is replaced; the items are matched again by equality after layout,
        // since the rebuilt items are new objects.
        GridItem[]	selected	= getSelectedItems();
        fRoot	= new GroupRow(ROOT);
        int	rows	= fSourceModel.getRowCount();
        boolean	filter	= hasFilter();
        for (int r = 0; r < rows; r++)
        {
            // Rows rejected by the filter get no node at all, so group counts and footer sums
            // cover only accepted rows.
            if (filter && !fFilterManager.accept(fFilter, fSourceModel, r))
                continue;
            // Walks one tree level per group column, outermost first, reusing a child with the
            // same column and equal converted value or adding a new one. For groups [Region,
            // Status], a row with Region North and Status Open ends under root, North, Open; the
            // next North/Open row reuses both nodes.
            GroupRow	parent	= fRoot;
            for (int g = 0; g < fGroups.size(); g++)
            {
                GridColumn	column	= (GridColumn) fGroups.get(g);
                int	col	= column.getModelIndex();
                // Grouping goes by the converted value, so two raw values that convert to equal
                // text share one group.
                Object	text	= column.convertValue(fSourceModel.getValueAt(r, col), this, r, col);
                GroupRow	group	= null;
                for (int i = 0; i < parent.getChildCount() && group == null; i++)
                {
                    GridItem	item	= ((GroupRow) parent.getChildAt(i)).getItem();
                    // The column is compared by identity, the text by equals.
                    if (item.getColumnConfig() == column && text.equals(item.getText()))
                        group	= (GroupRow) parent.getChildAt(i);
                }
                if (group == null)
                {
                    // The new group item records the source row that opened the group, its model
                    // column and its level g.
                    group	= new GroupRow(new GridItem(r, col, g, false, column, text));
                    parent.add(group);
                }
                parent	= group;
            }
            // Leaves get column -1 and, where a group item gets its level, the number of group
            // columns; with no groups they hang directly under the root as a flat list.
            GridItem	item	= new GridItem(r, -1, fGroups.size(), true, null);
            GroupRow	leaf	= new GroupRow(item);
            parent.add(leaf);
            // The provider is asked only after the item exists, so it sees the item with its row.
            if (fCellValueProvider != null)
                item.setKey(fCellValueProvider.getValue(item));
        }
        // Order matters: sort the whole tree, lay out fRows from it, then reselect, since
        // setSelectedItems searches fRows; updateHeader last shows the keys used.
        sortChildren(fRoot);
        layoutRows();
        setSelectedItems(selected);
        updateHeader();
    }

    /**
     * Orders each node's children and then recurses into them; a level of group rows is ordered
     * only by its own column's key, a level of data rows by every sort key.
     */
    protected void sortChildren(GroupRow node)
    {
        if (node.getChildCount() == 0)
            return;
        // The children are copied out because the node is emptied and refilled in the new order
        // below.
        List	children	= new ArrayList();
        for (Enumeration e = node.children(); e.hasMoreElements();)
            children.add(e.nextElement());
        // In this class isGroup() is true for data rows (GridModel.getValueAt reads the source
        // only for them), so this branch handles a level of group rows, which all share one
        // column.
        if (!((GroupRow) children.get(0)).getItem().isGroup())
        {
            // group rows: by their own column, in the order of its sort key if it has one
            int	order	= 1;
            // Ascending (1) unless a sort key names this column, in which case that key's order
            // wins.
            int	col	= ((GroupRow) children.get(0)).getItem().getColumn();
            for (int i = 0; i < fSortKeys.size(); i++)
                if (((SortKey) fSortKeys.get(i)).getColumn() == col)
                    order	= ((SortKey) fSortKeys.get(i)).getOrder();
            fComparator.columnUnsorted(col);
            fComparator.columnSorted(order);
            Collections.sort(children, fComparator);
        }
        else if (fSortable)
        {
            // Keys run from least to most significant; Collections.sort is stable, so each later
            // pass keeps the earlier order among equal rows. With keys [Name ascending, Age
            // descending], rows are sorted by Age, then by Name, leaving equal names in descending
            // age order.
            for (int i = fSortKeys.size() - 1; i >= 0; i--)
            {
                SortKey	key	= (SortKey) fSortKeys.get(i);
                fComparator.columnUnsorted(key.getColumn());
                fComparator.columnSorted(key.getOrder());
                Collections.sort(children, fComparator);
            }
        }
        // Children are re-added in sorted order and each is sorted in turn; leaves end the
        // recursion at the empty check.
        node.removeAllChildren();
        for (int i = 0; i < children.size(); i++)
        {
            node.add((GroupRow) children.get(i));
            sortChildren((GroupRow) children.get(i));
        }
    }

    /** Lays out the rows of the expanded groups, each group followed by its footer */
    protected void layoutRows()
    {
        // Refills fRows from the existing tree without rebuilding it, so collapse and footer
        // changes need no refresh; fireTableDataChanged makes the table reread every row.
        fRows.clear();
        if (fRoot != null)
            addRows(fRoot);
        fGridModel.fireTableDataChanged();
    }

    /**
     * Appends each child of the node in order, then the contents of each expanded group, followed
     * by that group's footer.
     */
    protected void addRows(GroupRow node)
    {
        for (Enumeration e = node.children(); e.hasMoreElements();)
        {
            GroupRow	child	= (GroupRow) e.nextElement();
            // The index is the row the node is about to occupy; setExpanded uses it to reselect
            // the group.
            child.getItem().setIndex(fRows.size());
            fRows.add(child);
            // Leaves never recurse; a collapsed group shows only its own row and no footer.
            if (!child.isLeaf() && isExpanded(child.getItem()))
            {
                addRows(child);
                // A footer appears only when footers are on and this group's item is not among the
                // hidden ones. An expanded North group with two data rows lays out as North, row,
                // row, footer.
                if (fFootersVisible && fHiddenFooters.indexOf(child.getItem()) == -1)
                    fRows.add(new DataRow(child));
            }
        }
    }

    protected boolean isExpanded(GridItem item)
    {
        // Groups count as expanded unless their item is in fCollapsed; indexOf uses equals, so a
        // rebuilt item equal to a collapsed one stays collapsed.
        return fCollapsed.indexOf(item) == -1;
    }

    public void setExpanded(int row, boolean expanded)
    {
        GridItem	item	= getGridItem(row);
        // Only group rows open or close; data rows, footers and out-of-range rows give nothing to
        // do.
        if (item == null || item.isGroup())
            return;
        // Removing first keeps at most one entry per item when collapsing an already collapsed
        // group.
        fCollapsed.remove(item);
        if (!expanded)
            fCollapsed.add(item);
        layoutRows();
        // After layout the item's index holds the group's new row, which becomes the selection.
        setRowSelectionInterval(item.getIndex(), item.getIndex());
    }

    public void expandAllRows()
    {
        // Emptying fCollapsed expands every group, since groups are expanded unless listed.
        fCollapsed.clear();
        layoutRows();
    }

    public void collapseAllRows()
    {
        fCollapsed.clear();
        // Every inner node except the root is listed, nested groups included, so expanding a top
        // group later still shows its subgroups closed.
        for (Enumeration e = fRoot.depthFirstEnumeration(); e.hasMoreElements();)
        {
            Object	node	= e.nextElement();
            if (node != fRoot && !((GroupRow) node).isLeaf())
                fCollapsed.add(((GroupRow) node).getItem());
        }
        layoutRows();
    }

    /** The expanded state of every group: GridItem to Boolean */
    public Hashtable saveState()
    {
        Hashtable	state	= new Hashtable();
        if (fRoot != null)
            for (Enumeration e = fRoot.depthFirstEnumeration(); e.hasMoreElements();)
            {
                Object	node	= e.nextElement();
                // Only inner nodes are stored, TRUE for expanded and FALSE for collapsed; leaves
                // have nothing to open.
                if (node != fRoot && !((GroupRow) node).isLeaf())
                    state.put(((GroupRow) node).getItem(), Boolean.valueOf(isExpanded(((GroupRow) node).getItem())));
            }
        return state;
    }

    public void restoreState(Hashtable state)
    {
        // Each saved item is removed from fCollapsed and re-added only if saved as collapsed;
        // groups absent from the state keep their present setting. Keys match rebuilt items by
        // equals, which is how the state survives a refresh.
        for (Iterator it = state.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry	entry	= (Map.Entry) it.next();
            fCollapsed.remove(entry.getKey());
            if (Boolean.FALSE.equals(entry.getValue()))
                fCollapsed.add(entry.getKey());
        }
        layoutRows();
    }

    //	--------------------------------------------------------------------------------------------
    //	Rows and items
    //	--------------------------------------------------------------------------------------------

    /** The tree node shown in the row; null for a footer row */
    public DefaultMutableTreeNode getRowNode(int row)
    {
        // Footer rows hold DataRow objects rather than tree nodes, which gives the null.
        Object	o	= fGridModel.getRowAt(row);
        return o instanceof GroupRow ? (GroupRow) o : null;
    }

    public GridItem getGridItem(int row)
    {
        DefaultMutableTreeNode	node	= getRowNode(row);
        return node == null ? null : (GridItem) node.getUserObject();
    }

    public int getRowIndex(GridItem item)
    {
        // Searches fRows for the item's node, so the result is -1 when the node lies inside a
        // collapsed group or comes from an earlier refresh.
        return fRows.indexOf(item.getNode());
    }

    public DefaultMutableTreeNode getSelectedNode()
    {
        return getRowNode(getSelectedRow());
    }

    public GridItem getSelectedItem()
    {
        return getGridItem(getSelectedRow());
    }

    public GridItem[] getSelectedItems()
    {
        List	items	= new ArrayList();
        int[]	rows	= getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            if (getGridItem(rows[i]) != null)
                items.add(getGridItem(rows[i]));
        return (GridItem[]) items.toArray(new GridItem[items.size()]);
    }

    /** Selects the rows of the given items (data rows by key, group rows by column and text) */
    public void setSelectedItems(GridItem[] items)
    {
        // Each given item selects at most its first equal row; an item with no visible equal row,
        // such as one inside a collapsed group, selects nothing.
        clearSelection();
        for (int i = 0; items != null && i < items.length; i++)
            for (int row = 0; row < fRows.size(); row++)
            {
                GridItem	item	= getGridItem(row);
                if (item != null && item.equals(items[i]))
                {
                    addRowSelectionInterval(row, row);
                    break;
                }
            }
    }

    public void resetSelection()
    {
        clearSelection();
    }

    /** The model column of the group shown in the row, as a view index (-1 if hidden) */
    public int getGroupColumn(int row)
    {
        GridItem	item	= getGridItem(row);
        // Only group rows answer; data rows and footers give -1.
        return item == null || item.isGroup() ? -1 : convertColumnIndexToView(item.getColumn());
    }

    public Rectangle getCellBounds(int row, int col, boolean includeSpacing)
    {
        return getCellRect(row, col, includeSpacing);
    }

    public void setCellValueProvider(CellValueProvider provider)
    {
        fCellValueProvider	= provider;
    }

    //	--------------------------------------------------------------------------------------------
    //	Grouping
    //	--------------------------------------------------------------------------------------------

    public boolean isGroupingEnabled()
    {
        return fGroupingEnabled;
    }

    public void setGroupingEnabled(boolean enabled)
    {
        fGroupingEnabled	= enabled;
    }

    /** True when the rows are grouped into a tree */
    public boolean isHierarchical()
    {
        return fGroups.size() > 0;
    }

    /** Group columns (GridColumn), outermost first */
    public List getGroups()
    {
        return fGroups;
    }

    public void addGroup(GridColumn column)
    {
        // A column already among the groups is not added twice. Neither this nor removeGroup
        // rebuilds the rows; callers refresh afterwards, as GridCommand does.
        if (fGroups.indexOf(column) == -1)
            fGroups.add(column);
    }

    public void removeGroup(GridColumn column)
    {
        fGroups.remove(column);
    }

    public void moveGroupUp(GridColumn column)
    {
        moveGroup(column, -1);
    }

    public void moveGroupDown(GridColumn column)
    {
        moveGroup(column, 1);
    }

    protected void moveGroup(GridColumn column, int offset)
    {
        int	i	= fGroups.indexOf(column);
        // Moves stay inside the list: with groups [A, B, C], moving A up does nothing, moving it
        // down removes it and inserts it at index 1, giving [B, A, C].
        if (i != -1 && i + offset >= 0 && i + offset < fGroups.size())
            fGroups.add(i + offset, fGroups.remove(i));
    }

    //	--------------------------------------------------------------------------------------------
    //	Sorting
    //	--------------------------------------------------------------------------------------------

    public void sortChanged(SortEvent event)
    {
        // Header clicks and sort commands are ignored while sorting is off.
        if (!fSortable)
            return;
        // When isAscending() is true all earlier keys are dropped, leaving at most this column's
        // key.
        if (event.isAscending())
            fSortKeys.clear();
        // Any old key for this column goes, so a column has at most one key.
        for (int i = fSortKeys.size() - 1; i >= 0; i--)
            if (((SortKey) fSortKeys.get(i)).getColumn() == event.getColumnIndex())
                fSortKeys.remove(i);
        // States 1 and 2 append a key as the least significant one; any other state leaves the
        // column unsorted. Adding descending on column 3 to keys [column 1 ascending] gives
        // [column 1 ascending, column 3 descending].
        if (event.getSortState() == 1 || event.getSortState() == 2)
            fSortKeys.add(new SortKey(event.getColumnIndex(), event.getSortState()));
        // The rebuild replaces every group item, so the expanded state is saved and restored
        // around it.
        Hashtable	state	= saveState();
        refresh();
        restoreState(state);
    }

    /** The sort keys (SortKey), most significant first */
    public List getSortKeys()
    {
        return fSortKeys;
    }

    /** Sorts by the one given model column, ascending */
    public void setColumnSort(int column)
    {
        // Only the keys change; the rows and header follow at the next refresh.
        fSortKeys.clear();
        fSortKeys.add(new SortKey(column, 1));
    }

    public void setSortable(boolean sortable)
    {
        fSortable	= sortable;
        ((SortingGridHeader) getTableHeader()).setAllSorted(sortable);
    }

    public void setEditable(boolean editable)
    {
        fEditable	= editable;
    }

    /** Shows the sort keys in the header */
    protected void updateHeader()
    {
        // Other headers have no sort marks to update.
        if (!(getTableHeader() instanceof SortingGridHeader))
            return;
        for (Iterator it = fColumnRefs.iterator(); it.hasNext();)
        {
            TableColumn	column	= ((ColumnRef) it.next()).getColumn();
            if (column.getHeaderRenderer() instanceof SortHeaderRenderer)
            {
                // 3 marks a column without a sort key; otherwise the mode is the key's order, 1 or
                // 2. Hidden columns are updated too, since fColumnRefs keeps them.
                int	mode	= 3;
                for (int i = 0; i < fSortKeys.size(); i++)
                    if (((SortKey) fSortKeys.get(i)).getColumn() == column.getModelIndex())
                        mode	= ((SortKey) fSortKeys.get(i)).getOrder();
                ((SortHeaderRenderer) column.getHeaderRenderer()).setSortMode(mode);
            }
        }
        getTableHeader().repaint();
    }

    //	--------------------------------------------------------------------------------------------
    //	Filter
    //	--------------------------------------------------------------------------------------------

    public GridFilter getFilter()
    {
        return fFilter;
    }

    public void setFilter(GridFilter filter)
    {
        // null is replaced by an empty filter, so hasFilter can always read fFilter's conditions.
        // The rows change only at the next refresh.
        fFilter	= filter == null ? new GridFilter() : filter;
    }

    /** Whether the filter is applied to the rows */
    public boolean isFilterApplied()
    {
        return fFilterApplied;
    }

    public void setFilterApplied(boolean applied)
    {
        fFilterApplied	= applied;
    }

    /** True when an applied filter has conditions */
    public boolean hasFilter()
    {
        return fFilterApplied && fFilter.getConditions().size() > 0;
    }

    //	--------------------------------------------------------------------------------------------
    //	Views
    //	--------------------------------------------------------------------------------------------

    /**
     * Applies a saved view: its column layout, groups, sort keys and filter; then calls viewChanged
     */
    public void applySettings(GridView view)
    {
        // The expanded groups and selection are taken before anything changes, because refresh
        // below replaces the items.
        Hashtable	expanded	= saveState();
        GridItem[]	selected	= getSelectedItems();
        fView	= view;
        // The view's group columns are copied into fGroups in place, keeping the same list object
        // that getGroups hands out.
        fGroups.clear();
        for (int i = 0; i < view.getGroupColumns().size(); i++)
            fGroups.add(view.getGroupColumns().get(i));
        // A new list, so later sort changes in the grid leave the view's key list unchanged.
        fSortKeys	= new ArrayList(view.getSortKeys());
        setFilter(view.getFilter());
        view.applyColumns(this);
        refresh();
        // true asks viewChanged to restore the saved expansion and selection over the freshly
        // built rows.
        viewChanged(view, expanded, selected, true);
    }

    /** The current settings of the grid as a view */
    public GridView captureSettings()
    {
        GridView	view	= new GridView();
        // The entries are copied into the view's own lists, so later changes to the grid's group
        // or key lists leave the captured view as it was; the entry objects themselves are shared.
        view.getGroupColumns().addAll(fGroups);
        view.getSortKeys().addAll(fSortKeys);
        view.setFilter((GridFilter) fFilter.clone());
        view.captureColumns(this);
        return view;
    }

    /**
     * Called when a view has been applied, with the expanded groups and the selection of before;
     * restores them. Subclasses that reload their data override it.
     */
    protected void viewChanged(GridView view, Hashtable expanded, GridItem[] selected, boolean restore)
    {
        // With restore false, the rows keep the state refresh left them in.
        if (!restore)
            return;
        restoreState(expanded);
        setSelectedItems(selected);
    }

    public GridView getView()
    {
        return fView;
    }

    //	--------------------------------------------------------------------------------------------
    //	Columns
    //	--------------------------------------------------------------------------------------------

    /** Every column added, hidden ones too (ColumnRef), in their order */
    public Enumeration getColumnRefs()
    {
        // Enumerates a copy of the list, so changes to fColumnRefs during the iteration do not
        // disturb it.
        return Collections.enumeration(new ArrayList(fColumnRefs));
    }

    public ColumnRef getColumnRef(int modelIndex)
    {
        // Linear search; null when no column with that model index was ever added.
        for (int i = 0; i < fColumnRefs.size(); i++)
            if (((ColumnRef) fColumnRefs.get(i)).getModelIndex() == modelIndex)
                return (ColumnRef) fColumnRefs.get(i);
        return null;
    }

    /** The column of the model index, hidden or not */
    public TableColumn getColumnAt(int modelIndex)
    {
        ColumnRef	ref	= getColumnRef(modelIndex);
        return ref == null ? null : ref.getColumn();
    }

    public TableColumn getColumnById(Object id)
    {
        for (int i = 0; i < fColumnRefs.size(); i++)
            if (((ColumnRef) fColumnRefs.get(i)).getColumnId().equals(id))
                return ((ColumnRef) fColumnRefs.get(i)).getColumn();
        return null;
    }

    public void createDefaultColumnsFromModel()
    {
        // fColumnRefs is null while JTable's constructor runs. Clearing it lets columnAdded
        // register the recreated columns afresh instead of returning on the old refs.
        if (fColumnRefs != null)
            fColumnRefs.clear();
        super.createDefaultColumnsFromModel();
    }

    /** Registers each column added to the column model and gives it the quick filter */
    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);
        TableColumn	column	= getColumnModel().getColumn(e.getToIndex());
        // A column shown again by ColumnRef.setHidden also arrives here; its existing ref makes
        // this return, so it gets no second ref and no second quick filter action.
        if (fColumnRefs == null || getColumnRef(column.getModelIndex()) != null)
            return;
        fColumnRefs.add(new ColumnRef(column));
        // The quick filter goes only to columns with no header actions yet.
        if (fQuickFilterEnabled && getColumnActions(column.getModelIndex()) == null)
            addHeaderAction(column.getModelIndex(), new QuickFilterHeaderAction());
    }

    public void setQuickFilterEnabled(boolean enabled)
    {
        fQuickFilterEnabled	= enabled;
    }

    /** Adds an action shown as an icon in the header of the model column */
    public void addHeaderAction(int modelColumn, HeaderAction action)
    {
        Integer	key	= Integer.valueOf(modelColumn);
        // The column's Vector is created on first use; actions keep their adding order.
        if (fColumnActions.get(key) == null)
            fColumnActions.put(key, new Vector());
        // The action is bound to this grid and the model column before it is stored.
        action.setGrid(this);
        action.setColumn(modelColumn);
        ((Vector) fColumnActions.get(key)).add(action);
    }

    /** The header actions (BasicAction) of the model column, or null */
    public Enumeration getColumnActions(int modelColumn)
    {
        Vector	actions	= (Vector) fColumnActions.get(Integer.valueOf(modelColumn));
        // null rather than an empty enumeration when the column has no actions, which columnAdded
        // uses to decide on the quick filter.
        return actions == null ? null : actions.elements();
    }

    /** Grouping actions of the view column (popup menus of rows and header) */
    public void addColumnActions(int col, ActionGroup group)
    {
        // col is a view index; out of range, or with grouping off, nothing is added.
        if (col < 0 || col >= getColumnCount() || !fGroupingEnabled)
            return;
        int	model	= convertColumnIndexToModel(col);
        // fGroups is searched with the model index as an Integer, as its field comment describes.
        int	index	= fGroups.indexOf(Integer.valueOf(model));
        if (index == -1)
        {
            group.add(new GridCommand(this, GridCommand.GROUP, model));
            return;
        }
        GridColumn	column	= (GridColumn) fGroups.get(index);
        group.add(new GridCommand(this, GridCommand.UNGROUP, model));
        // With groups [A, B, C], column B at index 1 gets both move actions, A only move down and
        // C only move up.
        if (index > 0)
            group.add(new MoveGroupUpAction(this, column));
        if (index < fGroups.size() - 1)
            group.add(new MoveGroupDownAction(this, column));
    }

    /** Sorting and grouping actions of the header popup menu */
    public void addHeaderActions(int col, boolean singleSelect, ActionGroup group)
    {
        int	model	= convertColumnIndexToModel(col);
        if (fSortable)
        {
            // singleSelect chooses the commands that replace all sort keys, otherwise the ones
            // that add a key.
            group.add(new GridCommand(this, singleSelect ? GridCommand.SORT_ASCENDING : GridCommand.ADD_ASCENDING, model));
            group.add(new GridCommand(this, singleSelect ? GridCommand.SORT_DESCENDING : GridCommand.ADD_DESCENDING, model));
        }
        addColumnActions(col, group);
        // Expand, collapse and the footer toggle are offered only while rows are grouped.
        if (isHierarchical())
        {
            group.add(new GridCommand(this, GridCommand.EXPAND_ALL, model));
            group.add(new GridCommand(this, GridCommand.COLLAPSE_ALL, model));
            group.add(fHideGridFooterAction);
        }
    }

    /** The actions of the popup menu of the grid rows */
    public ActionGroup getActionBar()
    {
        return fGroupActionGroup;
    }

    /** The actions added to the header popup menu for the view (advanced mode, refresh) */
    public ActionGroup getViewConfigActions()
    {
        return fGridViewConfigActionGroup;
    }

    /** Registers a named converter (e.g. a date grouping) for the model column, -1 for all */
    public void addCellStyle(int col, ColumnKey converter)
    {
        // The first converter for a column creates its list; the key -1 gets the all-columns list
        // type.
        Integer	key	= Integer.valueOf(col);
        if (fConverters.get(key) == null)
            fConverters.put(key, col == -1 ? (List) new JGridAllColumnsConverterList(this) : new JGridColumnConverterList(this));
        ((List) fConverters.get(key)).add(converter);
    }

    public ColumnKey getConverter(int col, String name)
    {
        List	list	= (List) fConverters.get(Integer.valueOf(col));
        // The name is looked up with the list's own indexOf; null when the column has no list or
        // no match. The list under -1 is not searched for other columns.
        int	index	= list == null ? -1 : list.indexOf(name);
        return index == -1 ? null : (ColumnKey) list.get(index);
    }

    public void setCellStyleSource(CellStyleSource source)
    {
        fCellStyleSource	= source;
    }

    //	--------------------------------------------------------------------------------------------
    //	Footers
    //	--------------------------------------------------------------------------------------------

    public boolean isFootersVisible()
    {
        return fFootersVisible;
    }

    public void setFootersVisible(boolean visible)
    {
        fFootersVisible	= visible;
        // Switching footers on or off also forgets the footers hidden one by one.
        fHiddenFooters.clear();
        layoutRows();
    }

    /** Hides the footer of one group */
    public void hideFooter(GroupRow group)
    {
        // addRows compares with equals, so the footer stays hidden across refreshes for an equal
        // group until setFootersVisible is called.
        fHiddenFooters.add(group.getItem());
        layoutRows();
    }

    //	--------------------------------------------------------------------------------------------
    //	Rendering
    //	--------------------------------------------------------------------------------------------

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        Object	o	= fGridModel.getRowAt(row);
        // Footers and group rows get the Object renderer, whose first cell prepareRenderer fills
        // with the title; data rows keep the column's renderer.
        if (o instanceof DataRow || o instanceof GroupRow && !((GroupRow) o).isLeaf())
            return getDefaultRenderer(Object.class);
        return super.getCellRenderer(row, column);
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        // Read through getValueAt, so group rows give null and footers give their sums.
        Object	value	= getValueAt(row, column);
        boolean	selected	= isCellSelected(row, column);
        // Focus belongs only to the selected cell that is the lead of both the row and the column
        // selection.
        boolean	focus	= selected && getSelectionModel().getLeadSelectionIndex() == row
                && getColumnModel().getSelectionModel().getLeadSelectionIndex() == column;
        Object	o	= fGridModel.getRowAt(row);
        GridItem	item	= getGridItem(row);
        // formatValue applies to data rows only, which are the items reporting isGroup() true.
        if (item != null && item.isGroup())
            value	= formatValue(value, item, row, selected, focus);
        Component	c	= renderer.getTableCellRendererComponent(this, value, selected, focus, row, column);
        // The hooks answer first; null falls back to the group or selection colours below.
        Color	bg	= getCellBackground(value, selected, focus, row, column);
        Color	fg	= getCellForeground(value, selected, focus, row, column);
        // Anything but a leaf node, that is group rows and footers, gets the group background
        // unless selected, a bold font and, in column 0, a title and indent.
        if (!(o instanceof GroupRow) || !((GroupRow) o).isLeaf())
        {
            if (bg == null && !selected)
                bg	= GROUP_ROW_COLOR;
            // The indent is 4 pixels plus 12 per level: depth 2 gives a 28 pixel left border.
            // Footers use their group's depth.
            if (column == 0 && c instanceof JLabel)
            {
                ((JLabel) c).setText(o instanceof DataRow ? ((DataRow) o).getTitle() : getGroupTitle(item));
                ((JLabel) c).setBorder(BorderFactory.createEmptyBorder(0, 4 + 12 * (o instanceof DataRow
                    ? ((DataRow) o).getGroup().getItem().getDepth() : item.getDepth()), 0, 0));
            }
            c.setFont(c.getFont().deriveFont(Font.BOLD));
        }
        // A colour from the hooks or the group background wins over the selection colours.
        c.setBackground(bg != null ? bg : selected ? getSelectionBackground() : getBackground());
        c.setForeground(fg != null ? fg : selected ? getSelectionForeground() : getForeground());
        // Only rows with an item are offered to the style source, so footers keep the look set
        // above; the column passed is a model index.
        if (fCellStyleSource != null && fCellStyleSource.isStylable() && item != null && c instanceof JLabel)
        {
            CellStyle	style	= fCellStyleSource.getCellStyle(row, convertColumnIndexToModel(column), value, selected, focus);
            if (style != null)
                applyStyle(style, (JLabel) c);
        }
        return c;
    }

    /** Text of a group row: the column's title, the group value and the row count */
    protected String getGroupTitle(GridItem item)
    {
        TableColumn	column	= getColumnAt(item.getColumn());
        // Falls back to the source column name when no column with that model index was
        // registered. A group North of Region with three data rows reads "Region: North (3)".
        Object	title	= column != null ? column.getHeaderValue() : fSourceModel.getColumnName(item.getColumn());
        return title + ": " + item.getText() + " (" + item.getNode().getDataRowCount() + ")";
    }

    protected void applyStyle(CellStyle style, JLabel c)
    {
        // Only the parts the style sets are applied; a null or -1 keeps what the renderer already
        // has.
        if (style.getBackground() != null)
            c.setBackground(style.getBackground());
        if (style.getForeground() != null)
            c.setForeground(style.getForeground());
        if (style.getFont() != null)
            c.setFont(style.getFont());
        if (style.getHorizontalAlignment() != -1)
            c.setHorizontalAlignment(style.getHorizontalAlignment());
        if (style.getVerticalAlignment() != -1)
            c.setVerticalAlignment(style.getVerticalAlignment());
        if (style.getIcon() != null)
            c.setIcon(style.getIcon());
        if (style.getText() != null)
            c.setText(style.getText());
        if (style.getTooltip() != null)
            c.setToolTipText(style.getTooltip());
        if (style.getBorder() != null)
            c.setBorder(style.getBorder());
    }

    /** Background of a cell, null for the default one */
    public Color getCellBackground(Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        // Returning null keeps the group or selection colour chosen in prepareRenderer.
        return null;
    }

    /** Foreground of a cell, null for the default one */
    public Color getCellForeground(Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        return null;
    }

    /** The value shown in a cell of a data row */
    public Object formatValue(Object value, GridItem item, int row, boolean isSelected, boolean hasFocus)
    {
        return value;
    }

    //	--------------------------------------------------------------------------------------------
    //	Input
    //	--------------------------------------------------------------------------------------------

    /** Left and right collapse and expand the selected group */
    void processKeyPressed(KeyEvent event)
    {
        int	row	= getSelectedRow();
        GridItem	item	= getGridItem(row);
        // Only group rows react; data rows and footers leave the key to the table.
        if (item == null || item.isGroup())
            return;
        if (event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            // Right expands and left collapses the selected group.
            setExpanded(row, event.getKeyCode() == KeyEvent.VK_RIGHT);
            // Consuming the event keeps the table's own left and right handling from acting on it
            // too.
            event.consume();
        }
    }

    /** A click in the first column or a double click opens or closes a group */
    void processMousePressed(MouseEvent event)
    {
        int	row	= rowAtPoint(event.getPoint());
        GridItem	item	= getGridItem(row);
        // Only the left button on a group row counts.
        if (item == null || item.isGroup() || event.getButton() != MouseEvent.BUTTON1)
            return;
        // A double click anywhere in the row toggles; a single click toggles only inside the
        // indent of column 0, 16 plus 12 pixels per level, measured from the table's left edge: at
        // depth 1, clicks with x below 28.
        if (event.getClickCount() == 2 || columnAtPoint(event.getPoint()) == 0 && event.getX() < 16 + 12 * item.getDepth())
            setExpanded(row, !isExpanded(item));
    }

    //	--------------------------------------------------------------------------------------------
    //	Nested types
    //	--------------------------------------------------------------------------------------------

    /**
     * The model of the visible grid rows
     */
    public class GridModel	extends AbstractTableModel
    {
        static final long serialVersionUID	= 1L;

        /** A GroupRow (group or data row) or a DataRow (group footer); null out of range */
        public Object getRowAt(int row)
        {
            // Out-of-range rows give null, which getGridItem and the renderer treat as no item.
            return row < 0 || row >= fRows.size() ? null : fRows.get(row);
        }

        public int getRowCount()
        {
            return fRows == null ? 0 : fRows.size();
        }

        public int getColumnCount()
        {
            // The columns mirror the source's columns one to one, so model indices of the table
            // are source column indices.
            return fSourceModel == null ? 0 : fSourceModel.getColumnCount();
        }

        public String getColumnName(int col)
        {
            return fSourceModel.getColumnName(col);
        }

        public Class getColumnClass(int col)
        {
            return fSourceModel.getColumnClass(col);
        }

        public Object getValueAt(int row, int col)
        {
            Object	o	= getRowAt(row);
            // Footers give their column sums.
            if (o instanceof DataRow)
                return ((DataRow) o).getValueAt(col);
            GridItem	item	= ((GroupRow) o).getItem();
            // Data rows read the source at their row; group rows show nothing in their cells.
            return item.isGroup() ? fSourceModel.getValueAt(item.getRow(), col) : null;
        }

        public boolean isCellEditable(int row, int col)
        {
            GridItem	item	= getGridItem(row);
            // Only data rows are editable, and only while both the grid and the source allow it.
            return fEditable && item != null && item.isGroup() && fSourceModel.isCellEditable(item.getRow(), col);
        }

        public void setValueAt(Object value, int row, int col)
        {
            // Writes go to the source row; any change event the source fires then reaches
            // SourceListener.
            fSourceModel.setValueAt(value, getGridItem(row).getRow(), col);
        }
    }

    /** Rebuilds the rows when the source data change */
    class SourceListener	implements TableModelListener
    {
        public void tableChanged(TableModelEvent e)
        {
            // A change to one row with no groups keeps the layout and only has the table reread
            // its rows, without refiltering or resorting; every other change rebuilds the tree.
            if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()
                    && e.getFirstRow() >= 0 && fGroups.isEmpty())
            {
                fGridModel.fireTableDataChanged();
                return;
            }
            // The rebuild replaces every group item, so the expanded state is saved and restored
            // around it.
            Hashtable	state	= saveState();
            refresh();
            restoreState(state);
            // HEADER_ROW signals a structure change, which is passed on so the table recreates its
            // columns.
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
                fGridModel.fireTableStructureChanged();
        }
    }

    /**
     * A node of the row tree; its user object is a GridItem (the root's is the root text)
     */
    public static class GroupRow	extends DefaultMutableTreeNode
    {
        static final long serialVersionUID	= 1L;

        public GroupRow(Object userObject)
        {
            super(userObject);
            // Links the item back to its node, which getRowIndex and getGroupTitle rely on.
            if (userObject instanceof GridItem)
                ((GridItem) userObject).setNode(this);
        }

        public GridItem getItem()
        {
            return (GridItem) getUserObject();
        }

        /** The number of data rows below the group */
        public int getDataRowCount()
        {
            // Counts the leaves of the subtree; the enumeration includes the node itself, so a
            // leaf counts as 1 and a group counts its data rows at every depth.
            int	count	= 0;
            for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements();)
                if (((DefaultMutableTreeNode) e.nextElement()).isLeaf())
                    count++;
            return count;
        }

    }

    /**
     * The footer row of a group: the sums of its numeric columns
     */
    public class DataRow
    {
        protected GroupRow	fGroup;

        public DataRow(GroupRow group)
        {
            fGroup	= group;
        }

        public GroupRow getGroup()
        {
            return fGroup;
        }

        public String getTitle()
        {
            // For a group North with three data rows this reads "North: 3".
            return fGroup.getItem().getText() + ": " + fGroup.getDataRowCount();
        }

        public Object getValueAt(int col)
        {
            // Columns whose class is not a Number type show nothing.
            if (!Number.class.isAssignableFrom(fSourceModel.getColumnClass(col)))
                return null;
            double	sum	= 0;
            for (Enumeration e = fGroup.depthFirstEnumeration(); e.hasMoreElements();)
            {
                GroupRow	node	= (GroupRow) e.nextElement();
                // Only leaves read the source; non-numeric cell values are skipped.
                Object	v	= node.isLeaf() ? fSourceModel.getValueAt(node.getItem().getRow(), col) : null;
                if (v instanceof Number)
                    sum	+= ((Number) v).doubleValue();
            }
            // Whole sums come back as Long, others as Double: 2.5 and 1.5 give Long 4, while 2.5
            // and 1 give Double 3.5.
            return sum == Math.rint(sum) ? (Object) Long.valueOf((long) sum) : Double.valueOf(sum);
        }
    }

    /**
     * A column of the grid, shown or hidden
     */
    public class ColumnRef	extends GridColumn
    {
        public ColumnRef(TableColumn column)
        {
            super(column);
        }

        public Object getColumnId()
        {
            return getColumn().getIdentifier();
        }

        public void setHidden(boolean hide)
        {
            // hidden is the inherited flag; nothing changes when it already has the wanted value.
            if (hide == hidden)
                return;
            super.setHidden(hide);
            if (hide)
            {
                // Hiding only takes the column out of the column model; the ref stays in
                // fColumnRefs so it can be found and shown again.
                getColumnModel().removeColumn(getColumn());
                return;
            }
            // shown again at its place among the visible columns
            int	position	= 0;
            // Counts the visible refs before this one: with refs A, B, C, D and B hidden, showing
            // D gives position 2.
            for (int i = 0; i < fColumnRefs.indexOf(this); i++)
                if (!((ColumnRef) fColumnRefs.get(i)).isHidden())
                    position++;
            // addColumn appends at the end (columnAdded then finds the existing ref), and the
            // column moves to its position, capped at the last index.
            getColumnModel().addColumn(getColumn());
            getColumnModel().moveColumn(getColumnModel().getColumnCount() - 1, Math.min(position, getColumnModel().getColumnCount() - 1));
        }
    }

    /** A sort key of a view: model column and order (1 ascending, 2 descending) */
    public static class SortKey
    {
        protected int	fColumn;
        protected int	fOrder;

        public SortKey(int column, int order)
        {
            fColumn	= column;
            fOrder	= order;
        }

        public int getColumn()
        {
            return fColumn;
        }

        public int getOrder()
        {
            return fOrder;
        }
    }

    /** Gives the key of a data row (for instance the id of its bean), which keeps the selection */
    public interface CellValueProvider
    {
        Object getValue(GridItem item);
    }

    /** The grid's popup menus show the actions of the group given to addSubmenu */
    static class GridPopupMenu	extends ActionPopupMenu
    {
        static final long serialVersionUID	= 1L;

        public void addSubmenu(ActionGroup group)
        {
            setAction(group);
        }
    }

    /**
     * The grid's own menu commands: sort, group, expand, footers
     */
    static class GridCommand	extends GridAction
    {
        static final long serialVersionUID	= 1L;
        /**
         * The values index LABELS, so both must keep the same order. Sort commands are arranged so
         * fCommand % 2 + 1 gives the order and fCommand < ADD_ASCENDING marks a replacing sort.
         */
        static final int	SORT_ASCENDING	= 0, SORT_DESCENDING = 1, ADD_ASCENDING = 2, ADD_DESCENDING = 3,
            GROUP = 4, UNGROUP = 5, EXPAND_ALL = 6, COLLAPSE_ALL = 7, TOGGLE_FOOTERS = 8;
        static final String[]	LABELS	= {"Sort ascending", "Sort descending", "Add ascending sort",
            "Add descending sort", "Group by this column", "Remove this grouping", "Expand all", "Collapse all",
            "Show group footers"};
        protected int	fCommand;
        protected int	fColumn;

        GridCommand(JGrid grid, int command, int column)
        {
            super(grid);
            fCommand	= command;
            fColumn	= column;
            setLabel(LABELS[command]);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Saved before any change, so GROUP and UNGROUP can restore it after their refresh.
            Hashtable	state	= fGrid.saveState();
            switch (fCommand)
            {
                case SORT_ASCENDING:
                case SORT_DESCENDING:
                case ADD_ASCENDING:
                case ADD_DESCENDING:
                    // SORT_DESCENDING (1) gives order 2 with true, ADD_ASCENDING (2) gives order 1
                    // with false; sortChanged does its own save, refresh and restore.
                    fGrid.sortChanged(new SortEvent(fGrid, fColumn, fCommand % 2 + 1, fCommand < ADD_ASCENDING));
                    return;
                case GROUP:
                    // A new GridColumn wraps the registered TableColumn of the model column.
                    fGrid.addGroup(new GridColumn(fGrid.getColumnAt(fColumn)));
                    break;
                case UNGROUP:
                    // The group is found by its model index.
                    fGrid.fGroups.remove(fGrid.fGroups.indexOf(Integer.valueOf(fColumn)));
                    break;
                case EXPAND_ALL:
                    fGrid.expandAllRows();
                    return;
                case COLLAPSE_ALL:
                    fGrid.collapseAllRows();
                    return;
                default:
                    fGrid.setFootersVisible(!fGrid.isFootersVisible());
                    // The label names the next step, so while footers show it reads "Hide group
                    // footers".
                    putValue(NAME, fGrid.isFootersVisible() ? "Hide group footers" : LABELS[TOGGLE_FOOTERS]);
                    return;
            }
            // Only GROUP and UNGROUP reach this point; they rebuild the tree and then reapply the
            // saved expansion.
            fGrid.refresh();
            fGrid.restoreState(state);
        }
    }
}
