package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.NavigationAction;
import com.jp.app.protection.entmanager.gui.holders.NameHolder;
import com.jp.comp.grid.GridItem;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.cell.style.StyleB;
import com.jp.comp.grid.cell.style.StyleC;
import com.jp.comp.grid.cell.style.StyleD;
import com.jp.comp.grid.cell.style.StyleE;
import com.jp.comp.grid.cell.style.StyleF;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.actions.ActionDelegateProvider;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.UpdatableBasicAction;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A grid of entities with its views. The entities come from getData() (a service; the grid filters them by the
 * view); the quick search keeps those isEntityVisible accepts. A change of view reloads them in the background.
 * The panel (a JCPanel) joins the frame's bean context for its services and gives the frame's delegate actions
 * (view details, edit) its own.
 */
public abstract class AbstractGridViewPane extends GridViewPane
        implements ActionDelegateProvider, NavigationAction.NavigationTarget {

    /* Flow flags of the obfuscated code; they stay 0. */
    public static int guard, controlFlag, fullUpdateFlag;

    /* The columns of customers, licenses and license actions, by model index (the services' grid columns). */
    protected final TableColumnEx fColID = new TableColumnEx(0);
    protected final TableColumnEx fColCustLName = new TableColumnEx(1);
    protected final TableColumnEx fColCustFName = new TableColumnEx(2);
    protected final TableColumnEx fColCustCompany = new TableColumnEx(3);
    protected final TableColumnEx fColCustEmailUser = new TableColumnEx(4);
    protected final TableColumnEx fColCustTitle = new TableColumnEx(5);
    protected final TableColumnEx fColCustPhone = new TableColumnEx(6);
    protected final TableColumnEx fColCustAddress = new TableColumnEx(7);
    protected final TableColumnEx fColCustCity = new TableColumnEx(8);
    protected final TableColumnEx fColCustState = new TableColumnEx(9);
    protected final TableColumnEx fColCustZip = new TableColumnEx(10);
    protected final TableColumnEx fColCustCountry = new TableColumnEx(11);
    protected final TableColumnEx fColCustContMe = new TableColumnEx(12);
    protected final TableColumnEx fColLicProduct = new TableColumnEx(13);
    protected final TableColumnEx fColLicEdition = new TableColumnEx(14);
    protected final TableColumnEx fColLicType = new TableColumnEx(15);
    protected final TableColumnEx fColLicNo = new TableColumnEx(16);
    protected final TableColumnEx fColLicVersion = new TableColumnEx(17);
    protected final TableColumnEx fColLicUserModel = new TableColumnEx(18);
    protected final TableColumnEx fColActStatus = new TableColumnEx(19);
    protected final TableColumnEx fColActType = new TableColumnEx(20);
    protected final TableColumnEx fColActResult = new TableColumnEx(21);
    protected final TableColumnEx fColActDate = new TableColumnEx(22);
    protected final TableColumnEx fColActFail = new TableColumnEx(23);
    protected final TableColumnEx fColActAKey = new TableColumnEx(24);
    protected final TableColumnEx fColActDKey = new TableColumnEx(25);
    protected final TableColumnEx fColCustEmailDomain = new TableColumnEx(26);
    protected final TableColumnEx fColLicIssueDate = new TableColumnEx(27);
    /**
     * These are model indexes, not positions, so 28 and 30 are skipped; each must match the index
     * the services' rows use.
     */
    protected final TableColumnEx fColLicExpireDate = new TableColumnEx(29);
    protected final TableColumnEx fColLicExpireGracePeriod = new TableColumnEx(31);
    protected final TableColumnEx fColLicUsageLimit = new TableColumnEx(32);
    protected final TableColumnEx fColLicUsageGracePeriod = new TableColumnEx(33);

    protected final boolean fMasterGrid;
    protected boolean fEditable = true;
    protected BeanTableModel fTableModel;
    protected List fData;
    protected NameHolder fQuickSearchEvent;
    /** The entity to select once the rows arrive (navigation to a screen that is still reading them). */
    protected Object fEntityToSelect;
    protected JLabel lblTitle = new JLabel();
    protected JLabel lblTitleAction = new JLabel();
    protected final Action fActionExpandAll = new AbstractGridViewPaneExpandAllAction(this);
    protected final Action fActionCollapseAll = new AbstractGridViewPaneCollapseAllAction(this);
    protected final Action fActionViewDetail = new AbstractGridViewPaneViewDetailsAction(this);
    protected final Action fActionEdit = new AbstractGridViewPaneEditAction(this);
    /** New license action, of the customer or license selected. */
    protected final Action fActionAddLicenseAction = new UpdatableBasicAction() {
        // At most one of the two arguments is set; a group row or an empty selection passes both
        // as null.
        public void performAction(Object source, String command) {
            Object entity = getSelectedEntity();
            ((MainFrame) MainFrame.findFrame(AbstractGridViewPane.this)).addLicenseAction(
                    entity instanceof Customer ? (Customer) entity : null, entity instanceof License ? (License) entity : null);
        }
    };

    public AbstractGridViewPane(boolean masterGrid) {
        fMasterGrid = masterGrid;
        fColID.setPropertyName("id");
        fColID.setName("ID");
        lblTitle.setLabelFor(fGrid);
        // Indexes 0 and 1 put the title labels ahead of whatever the grid pane already placed in
        // the toolbar.
        fToolBar.add(lblTitle, 0);
        fToolBar.add(lblTitleAction, 1);
        ActionGroup rows = new ActionGroup();
        rows.add(fActionExpandAll);
        rows.add(fActionCollapseAll);
        fGrid.getViewConfigActions().add(rows);
        fGrid.addMouseListener(new AbstractGridViewPaneDoubleClickListener(this));
        fGrid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the last event of a drag or range selection gets through, so the frame
                // hears of the selection once.
                if (!e.getValueIsAdjusting())
                    onSelectionChanged();
            }
        });
    }

    /** The first time the panel is shown it makes its views; showing the current one loads the data. */
    public void addNotify() {
        super.addNotify();
        // addNotify runs each time the panel joins a shown hierarchy; once the views exist, adding
        // it again neither rebuilds them nor reloads.
        if (!fGridViews.isEmpty())
            return;
        initGridViews();
        for (int i = 0; i < fGridViews.size(); i++)
            addGridView((GridView) fGridViews.get(i), false);
        // Applying the current view again is what starts the first data load.
        setCurrentView(getCurrentView(), false);
    }

    /* hooks of the subclasses */

    protected abstract void initGridViews();

    /** The entities of the grid, read through the panel's service (the grid applies its filter to them). */
    protected abstract List getData();

    /** Whether the entity matches the quick search. */
    protected abstract boolean isEntityVisible(Object entity, NameHolder matchFor);

    public abstract int getId();

    public String getTooltipText(Object entity) {
        return null;
    }

    protected void viewEntityDetails() {
    }

    protected void editEntity() {
    }

    protected boolean canEditEntity() {
        return false;
    }

    /** Tells the frame which entities are selected; subclasses post their holder on the event bus. */
    protected void fireEntitySelected() {
    }

    public void setEditable(boolean editable) {
        fEditable = editable;
    }

    /* data */

    /** Reads the data again and applies the quick search; may run outside the event thread. */
    protected void refreshGridData(NameHolder quickSearchEvent) {
        // getData runs on the calling thread, which may be a reload thread and not the event
        // thread.
        fData = getData();
        applyFilter(quickSearchEvent);
    }

    protected void applyFilter(NameHolder quickSearchEvent) {
        fQuickSearchEvent = quickSearchEvent;
        applyQuickSearch(quickSearchEvent);
    }

    /** Shows the entities of the data that match the quick search. */
    protected void applyQuickSearch(NameHolder quickSearchEvent) {
        // With no search, or a null or empty name, every entity is kept; with no data yet the grid
        // gets an empty list.
        List visible = new ArrayList();
        for (int i = 0; fData != null && i < fData.size(); i++) {
            if (quickSearchEvent == null || quickSearchEvent.getName() == null
                    || quickSearchEvent.getName().length() == 0 || isEntityVisible(fData.get(i), quickSearchEvent))
                visible.add(fData.get(i));
        }
        final List rows = visible;
        Runnable setRows = new Runnable() {
            public void run() {
                fTableModel.setBeanList(rows);
            }
        };
        // the reload threads call this too: the grid takes its rows in the event thread, not while it paints
        if (SwingUtilities.isEventDispatchThread())
            setRows.run();
        else
            try {
                // invokeAndWait may not be called from the event thread, hence the check above. It
                // blocks until the rows are set, so the caller's restore steps see them.
                SwingUtilities.invokeAndWait(setRows);
            } catch (Exception e) {
                // An interrupt or a failure inside setBeanList ends the calling thread with this
                // unchecked exception.
                throw new IllegalStateException(e);
            }
    }

    /** Whether a change of view must read the data again: the first time, and while a filter applies. */
    protected boolean isRefreshRequired() {
        return fData == null || isFilterApplied();
    }

    public boolean isFilterApplied() {
        // Both must hold: the grid has a filter and the filter is switched on.
        return fGrid.isFilterApplied() && fGrid.hasFilter();
    }

    /** Reads the data again in the background, keeping the quick search. */
    public void refresh() {
        // Each call starts its own thread and passes along the quick search in force now.
        new AbstractGridViewPaneRefreshThread(this, fQuickSearchEvent).start();
    }

    protected void refreshCompleted() {
        // The rows are new, so the selection is announced again; this also picks up an entity
        // waiting in fEntityToSelect.
        onSelectionChanged();
    }

    protected void onSelectionChanged() {
        final Object entity = fEntityToSelect;
        if (entity != null && fData != null) {
            // It is cleared first so it is tried only once. The select is posted later so it runs
            // after the rows now being set.
            fEntityToSelect = null;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    selectEntity(entity);
                }
            });
        }
        fireEntitySelected();
        // Other frame types get the selection event but no toolbar update.
        if (MainFrame.findFrame(this) instanceof MainFrame)
            ((MainFrame) MainFrame.findFrame(this)).updateToolbar();
    }

    /** A view was applied to the grid: reload in the background, then restore the groups and the selection. */
    protected void restoreGridView(GridView gridView, Hashtable expanded, GridItem[] selected, boolean restore,
            boolean applyFilterChanged) {
        // Reloading runs off the event thread; the thread restores the expanded groups and the
        // selection only after the rows are set.
        new AbstractGridViewPaneApplyViewThread(this, applyFilterChanged, expanded, selected, gridView).start();
    }

    /** The date groupings (month, quarter, year, day, week) of the licence's issue date column. */
    protected void initColumnStyles() {
        // 27 is the model index of fColLicIssueDate; keep the two in step.
        fGrid.addCellStyle(27, new StyleD());
        fGrid.addCellStyle(27, new StyleC());
        fGrid.addCellStyle(27, new StyleB());
        fGrid.addCellStyle(27, new StyleF());
        fGrid.addCellStyle(27, new StyleE());
    }

    /** Keeps the grid's layout of now (columns, groups, sort keys) in the user's preferences of this pane. */
    protected void saveGridLayout() {
        // Each pane has its own preferences node; for example, pane id 3 writes under "grid3".
        GridView.saveSettings(fGrid.captureSettings(),
                Preferences.userNodeForPackage(AbstractGridViewPane.class).node("grid" + getId()));
    }

    protected void setTableModel(BeanTableModel tableModel) {
        fTableModel = tableModel;
        // Must come before setModel: with auto-creation on, setModel would drop the columns the
        // subclass added and build its own.
        fGrid.setAutoCreateColumnsFromModel(false);
        fGrid.setModel(tableModel);
    }

    /* selection */

    public Object getEntityAt(int row) {
        GridItem item = fGrid.getGridItem(row);
        // a data row's item is a "group" of one bean
        return item != null && item.isGroup() ? fTableModel.getBeanList().get(item.getRow()) : null;
    }

    /** The entities of a grid row: the one of a data row, all those below a group row. */
    public List getEntities(int row) {
        List entities = new ArrayList();
        GridItem item = fGrid.getGridItem(row);
        // With no item or no tree node, the row yields at most its own entity.
        if (item == null || item.getNode() == null) {
            if (getEntityAt(row) != null)
                entities.add(getEntityAt(row));
            return entities;
        }
        // Walks the whole subtree below the group, so nested groups count too; only leaves map to
        // beans.
        for (Enumeration e = item.getNode().depthFirstEnumeration(); e.hasMoreElements();) {
            JGrid.GroupRow node = (JGrid.GroupRow) e.nextElement();
            if (node.isLeaf())
                entities.add(fTableModel.getBeanList().get(node.getItem().getRow()));
        }
        return entities;
    }

    public Object getSelectedEntity() {
        // The selected row is -1 when nothing is selected.
        return getEntityAt(fGrid.getSelectedRow());
    }

    public List getSelectedEntities() {
        List entities = new ArrayList();
        int[] rows = fGrid.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // Group rows give null and are left out, so the list holds data rows only.
            if (getEntityAt(rows[i]) != null)
                entities.add(getEntityAt(rows[i]));
        }
        return entities;
    }

    public void selectEntity(Object entity) {
        // Any pending entity is dropped; it is kept again below only when the grid is still empty.
        fEntityToSelect = null;
        for (int row = 0; row < fGrid.getRowCount(); row++) {
            // entity is the receiver of equals, so it must not be null.
            if (entity.equals(getEntityAt(row))) {
                fGrid.setRowSelectionInterval(row, row);
                // The cell rectangle of column 0 is enough to scroll the row into view.
                fGrid.scrollRectToVisible(fGrid.getCellRect(row, 0, true));
                return;
            }
        }
        // An empty grid means the rows have not arrived, so the entity waits for
        // onSelectionChanged. If rows exist but none matches, the entity is dropped.
        if (fGrid.getRowCount() == 0)
            fEntityToSelect = entity;
    }

    /** The tooltip of the entity under the mouse, when the settings show tooltips. */
    public String getGridToolTipText(MouseEvent event) {
        Object entity = getEntityAt(fGrid.rowAtPoint(event.getPoint()));
        return entity != null && MainFrame.getSettings(this).isTooltipEnabled() ? getTooltipText(entity) : null;
    }

    public Action getDelegate(Action action) {
        // Gives the frame's shared actions this pane's versions; null means the pane has no
        // delegate for the action.
        if (action instanceof MainFrame.ViewDetailDelegateAction)
            return fActionViewDetail;
        if (action instanceof MainFrame.EditAction)
            return fActionEdit;
        if (action instanceof MainFrame.AddLicenseActionDelegateAction)
            return fActionAddLicenseAction;
        return null;
    }
}
