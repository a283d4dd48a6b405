/*
 * Holds one saved arrangement of a grid and moves it between a JGrid and a Preferences node.
 * captureColumns and applyColumns copy the column layout out of and back into the grid's column
 * model. loadSettings starts from the view the grid captures of itself and replaces it with
 * whatever the node stores, while saveSettings writes the same keys. A "sort" key marks a node as
 * holding a view. The sort key and group column lists are returned live, so callers change the
 * view through them.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.comp.grid.filter.GridFilterHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.table.TableColumnModel;

/**
 * A saved view of a grid: its title, group columns, sort keys, filter and column layout.
 * It is shown by its title in the view selector and persisted in user preferences.
 */
public class GridView
{
    protected String	fTitle;
    protected List	fSortKeys	= new ArrayList();
    protected List	fGroupColumns	= new ArrayList();
    protected GridFilter	fFilter	= new GridFilter();
    /** Column layout: int[] {model index, width, hidden}, in view order; empty keeps the grid's */
    protected List	fColumns	= new ArrayList();

    public String getTitle()
    {
        return fTitle;
    }

    public void setTitle(String title)
    {
        fTitle	= title;
    }

    /** The sort keys (JGrid.SortKey) */
    public List getSortKeys()
    {
        return fSortKeys;
    }

    /** The group columns (GridColumn) */
    public List getGroupColumns()
    {
        return fGroupColumns;
    }

    public GridFilter getFilter()
    {
        return fFilter;
    }

    public void setFilter(GridFilter filter)
    {
        fFilter	= filter;
    }

    public String toString()
    {
        return fTitle;
    }

    /** Keeps the column order, widths and hidden columns of the grid */
    void captureColumns(JGrid grid)
    {
        fColumns.clear();
        TableColumnModel	model	= grid.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++)
            fColumns.add(new int[] {model.getColumn(i).getModelIndex(), model.getColumn(i).getWidth(), 0});
        // Hidden refs are appended after the visible columns, flagged 1.
        for (Enumeration e = grid.getColumnRefs(); e.hasMoreElements();)
        {
            JGrid.ColumnRef	ref	= (JGrid.ColumnRef) e.nextElement();
            if (ref.isHidden())
                fColumns.add(new int[] {ref.getModelIndex(), ref.getColumn().getWidth(), 1});
        }
    }

    /** Gives the grid the view's column order, widths and hidden columns */
    void applyColumns(JGrid grid)
    {
        TableColumnModel	model	= grid.getColumnModel();
        // position counts the visible entries placed so far, so the nth visible entry moves to
        // index n. E.g. entries {3,80,0} then {1,60,0} move model column 3 to index 0, then model
        // column 1 to index 1.
        for (int i = 0, position = 0; i < fColumns.size(); i++)
        {
            int[]	c	= (int[]) fColumns.get(i);
            JGrid.ColumnRef	ref	= grid.getColumnRef(c[0]);
            // An entry for a model index the grid has no ref for is skipped and takes no position.
            if (ref == null)
                continue;
            ref.setHidden(c[2] == 1);
            ref.getColumn().setPreferredWidth(c[1]);
            if (c[2] == 0)
            {
                for (int k = 0; k < model.getColumnCount(); k++)
                    if (model.getColumn(k) == ref.getColumn())
                        model.moveColumn(k, Math.min(position, model.getColumnCount() - 1));
                position++;
            }
        }
    }

    /**
     * Reads the view saved in the preferences node; a node without a view gives the
     * grid's current settings
     */
    public static GridView loadSettings(Preferences prefs, JGrid grid)
    {
        GridView	view	= grid.captureSettings();
        // A node without "sort" counts as holding no view. saveSettings always writes "sort", even
        // when empty, so a saved view is always recognised.
        if (prefs.get("sort", null) == null)
            return view;
        view.setTitle(prefs.get("title", null));
        view.fSortKeys.clear();
        view.fGroupColumns.clear();
        view.fColumns.clear();
        // Stored as "column:order" pairs joined by commas, e.g. "2:1,0:1"; groups as
        // "modelIndex:converterKey" and columns as "modelIndex:width:hidden".
        for (String s : split(prefs.get("sort", "")))
        {
            String[]	p	= s.split(":");
            view.fSortKeys.add(new JGrid.SortKey(Integer.parseInt(p[0]), Integer.parseInt(p[1])));
        }
        for (String s : split(prefs.get("groups", "")))
        {
            // A limit of 2 keeps a converter key that contains ':' in one piece.
            String[]	p	= s.split(":", 2);
            GridColumn	column	= new GridColumn(Integer.parseInt(p[0]));
            column.setConverterKey(p[1]);
            view.fGroupColumns.add(column);
        }
        for (String s : split(prefs.get("columns", "")))
        {
            String[]	p	= s.split(":");
            view.fColumns.add(new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])});
        }
        GridFilter	filter	= new GridFilter();
        filter.setMatchAll(prefs.getBoolean("filter.matchAll", true));
        // Conditions are stored flat under filter.<i>.column, operator, name, binary and value,
        // with filter.count telling how many to read.
        for (int i = 0; i < prefs.getInt("filter.count", 0); i++)
        {
            FilterCondition	condition	= new FilterCondition();
            String	key	= "filter." + i + ".";
            condition.setColumnModelIndex(prefs.getInt(key + "column", 0));
            String	code	= prefs.get(key + "operator", "");
            // The equals code gives back the shared GridFilterHelper instance. Any other code is
            // rebuilt from its stored name and binary flag, and the code itself serves as the name
            // when none was stored.
            condition.setOperator(code.equals(GridFilterHelper.EQUALS_OPERATOR.getCode()) ? GridFilterHelper.EQUALS_OPERATOR
                : new FilterOperator(code, prefs.get(key + "name", code), prefs.getBoolean(key + "binary", true)));
            // Null when saveSettings had no value to write.
            condition.setValue(prefs.get(key + "value", null));
            filter.addCondition(condition);
        }
        view.setFilter(filter);
        return view;
    }

    /** Saves the view in the preferences node */
    public static void saveSettings(GridView view, Preferences prefs)
    {
        // A null title writes nothing, so any title already in the node stays.
        if (view.getTitle() != null)
            prefs.put("title", view.getTitle());
        StringBuilder	sort	= new StringBuilder();
        for (int i = 0; i < view.fSortKeys.size(); i++)
        {
            JGrid.SortKey	key	= (JGrid.SortKey) view.fSortKeys.get(i);
            sort.append(i > 0 ? "," : "").append(key.getColumn()).append(':').append(key.getOrder());
        }
        prefs.put("sort", sort.toString());
        StringBuilder	groups	= new StringBuilder();
        for (int i = 0; i < view.fGroupColumns.size(); i++)
        {
            GridColumn	column	= (GridColumn) view.fGroupColumns.get(i);
            groups.append(i > 0 ? "," : "").append(column.getModelIndex()).append(':').append(column.getConverterKey());
        }
        prefs.put("groups", groups.toString());
        StringBuilder	columns	= new StringBuilder();
        for (int i = 0; i < view.fColumns.size(); i++)
        {
            int[]	c	= (int[]) view.fColumns.get(i);
            columns.append(i > 0 ? "," : "").append(c[0]).append(':').append(c[1]).append(':').append(c[2]);
        }
        prefs.put("columns", columns.toString());
        GridFilter	filter	= view.getFilter();
        prefs.putBoolean("filter.matchAll", filter.isMatchAll());
        // loadSettings reads only as many conditions as this count gives.
        prefs.putInt("filter.count", filter.getConditions().size());
        for (int i = 0; i < filter.getConditions().size(); i++)
        {
            FilterCondition	condition	= (FilterCondition) filter.getConditions().get(i);
            String	key	= "filter." + i + ".";
            prefs.putInt(key + "column", condition.getColumnModelIndex());
            prefs.put(key + "operator", condition.getOperator().getCode());
            prefs.put(key + "name", condition.getOperator().getName());
            prefs.putBoolean(key + "binary", condition.getOperator().isBinary());
            if (condition.getValue() != null)
                prefs.put(key + "value", condition.getValue());
        }
    }

    private static String[] split(String s)
    {
        // An empty string gives no items; "".split(",") would give one empty item, which
        // Integer.parseInt cannot parse.
        return s.length() == 0 ? new String[0] : s.split(",");
    }
}
