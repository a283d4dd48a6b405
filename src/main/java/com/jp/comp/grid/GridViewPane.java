package com.jp.comp.grid;

import com.jp.comp.grid.panel.FilterPanel;
import com.jp.comp.grid.panel.GridViewToolbarSelectorAction;

import dev.gui.JCPanel;

import dev.kit.appshell.actions.ToolbarSelectorAction;
import dev.kit.appshell.actions.UpdatableBasicAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * A grid with its views: a toolbar to pick the view, toggle the advanced mode (the view's
 * filter applied) and refresh, above the grid
 */
public class GridViewPane	extends JCPanel
{
    static final long serialVersionUID	= 1L;

    protected JGrid	fGrid;
    /** The views of the pane (GridView) */
    protected List	fGridViews	= new ArrayList();
    protected GridView	fCurrentView;
    protected boolean	fModeEnabled	= true;
    protected GridViewToolbarSelectorAction	fViewSelector;
    protected GridViewPaneAdvancedModeAction	fModeAction;
    protected GridViewPaneRefreshAction	fRefreshAction;
    protected FilterAction	fFilterAction;
    protected JToolBar	fToolBar	= new JToolBar();
    protected JScrollPane	fScrollPane;
    /** True while the selector follows setCurrentView */
    protected boolean	fSelecting;

    public GridViewPane()
    {
        super(new BorderLayout());
        fGrid	= createGrid();
        fViewSelector	= new GridViewToolbarSelectorAction(this);
        fModeAction	= new GridViewPaneAdvancedModeAction(this);
        fRefreshAction	= new GridViewPaneRefreshAction(this);
        fFilterAction	= new FilterAction();
        // The same three actions also go to the grid's view configuration actions, besides the
        // toolbar buttons below.
        fGrid.getViewConfigActions().add(fModeAction);
        fGrid.getViewConfigActions().add(fFilterAction);
        fGrid.getViewConfigActions().add(fRefreshAction);
        fToolBar.setFloatable(false);
        fToolBar.add((Component) fViewSelector.getValue(ToolbarSelectorAction.HOLDER_KEY));
        fToolBar.add(new JToggleButton(fModeAction));
        fToolBar.add(new JButton(fFilterAction));
        fToolBar.add(new JButton(fRefreshAction));
        add(fToolBar, BorderLayout.NORTH);
        add(fScrollPane = new JScrollPane(fGrid), BorderLayout.CENTER);
        // Runs after all actions exist, so each starts with the enabled state for no current view.
        updateActions();
    }

    /** The grid of the pane; subclasses give their own */
    protected JGrid createGrid()
    {
        return new GridViewPaneColoredGrid(this);
    }

    public JGrid getGrid()
    {
        return fGrid;
    }

    /** Adds a view to the pane's views and to the selector, and shows it if asked */
    public void addGridView(GridView view, boolean select)
    {
        // Both checks keep a view from appearing twice, in the list or in the selector, when it is
        // added again.
        if (!fGridViews.contains(view))
            fGridViews.add(view);
        // The selector's combo box model must be a DefaultComboBoxModel, or this cast throws.
        if (((javax.swing.DefaultComboBoxModel) fViewSelector.getComboBox().getModel()).getIndexOf(view) == -1)
            fViewSelector.addGridItem(view);
        if (select)
            setCurrentView(view, true);
    }

    public void removeGridView(GridView view)
    {
        fGridViews.remove(view);
        fViewSelector.removeGridItem(view);
    }

    public List getGridViews()
    {
        return fGridViews;
    }

    public GridView getCurrentView()
    {
        return fCurrentView;
    }

    /** Makes the view current; if apply, the grid takes its settings */
    public void setCurrentView(GridView view, boolean apply)
    {
        // Ignores a call that comes back while the selector is being moved to the view below, so
        // the view is not applied twice.
        if (fSelecting)
            return;
        fCurrentView	= view;
        fSelecting	= true;
        try
        {
            fViewSelector.setSelectedGridItem(view);
        }
        finally
        {
            fSelecting	= false;
        }
        // With a null view the selector still follows, and the grid keeps its current settings.
        if (apply && view != null)
        {
            fGrid.setFilterApplied(fModeEnabled);
            fGrid.applySettings(view);
        }
        // Always refreshes the actions, so the filter action is enabled only while a view is
        // current.
        updateActions();
    }

    /** Advanced mode: the view's filter is applied */
    public boolean isModeEnabled()
    {
        return fModeEnabled;
    }

    public void setModeEnabled(boolean enabled)
    {
        fModeEnabled	= enabled;
        // The current view is applied again after the flag changes, so the grid shows its settings
        // with or without the filter.
        fGrid.setFilterApplied(enabled);
        if (fCurrentView != null)
            setCurrentView(fCurrentView, true);
    }

    protected void updateActions()
    {
        fModeAction.updateState(this);
        fRefreshAction.updateState(this);
        fFilterAction.updateState(this);
    }

    /** Shows the rows again; a pane reading them from elsewhere reads them anew */
    public void refresh()
    {
        fGrid.refresh();
    }

    /** Edits the conditions of the current view's filter, then applies them */
    public void editFilter()
    {
        FilterPanel	panel	= new FilterPanel();
        panel.setGrid(fGrid);
        panel.loadConditions();
        // Cancelling or closing the dialog leaves the conditions and the mode unchanged.
        if (JOptionPane.showConfirmDialog(this, panel, (String) fFilterAction.getValue(javax.swing.Action.NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return;
        panel.saveConditions();
        // Turns advanced mode on, so the grid's filter is applied once the conditions are saved.
        setModeEnabled(true);
    }

    /**
     * Opens the filter editor of the current view
     */
    protected class FilterAction	extends UpdatableBasicAction
    {
        static final long serialVersionUID	= 1L;

        FilterAction()
        {
            setLabel("Filter...");
            setDescription("Edits the filter of the current view");
        }

        public void performAction(Object source, String command)
        {
            editFilter();
        }

        public void updateEnabled(Object source)
        {
            setEnabled(getCurrentView() != null);
        }
    }

    public Color getCellForeground(JGrid grid, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        return null;
    }

    public Color getCellBackground(JGrid grid, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        return null;
    }
}
