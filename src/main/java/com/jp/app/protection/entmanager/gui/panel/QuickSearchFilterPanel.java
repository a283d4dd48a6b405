package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.gui.holders.NameHolder;
import com.jp.comp.calendar.CalendarListener;
import com.jp.comp.calendar.CalendarModel;
import com.jp.comp.calendar.DateField;
import com.jp.comp.calendar.DateRangeEvent;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.filter.DateComparator;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.GridFilter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The bar over a grid screen: the quick search narrows the pane's rows to the entities that match the text; the
 * From / To dates (when the screen has a date column) filter the rows read on that column.
 */
public class QuickSearchFilterPanel extends JPanel implements ActionListener, CalendarListener {

    /**
     * From is inclusive (moreOrEquals). To is strictly less, so applyDates moves the To date one
     * day on to keep the chosen day in.
     */
    protected static final FilterOperator FROM_OPERATOR = new FilterOperator("moreOrEquals", "from", true);
    protected static final FilterOperator TO_OPERATOR = new FilterOperator("less", "to", true);

    protected final AbstractGridViewPane fPane;
    protected final int fDateColumn;
    protected final JTextField fSearchField = new JTextField(20);
    protected final DateField fFromField = new QuickSearchFilterPanelFromDateField(this);
    protected final DateField fToField = new QuickSearchFilterPanelToDateField(this);
    /** The From / To conditions the bar put into the grid's filter. */
    protected final List fDateConditions = new ArrayList();

    /** @param dateColumn the model index of the column the dates filter on, -1 for none */
    public QuickSearchFilterPanel(AbstractGridViewPane pane, int dateColumn) {
        super(new FlowLayout(FlowLayout.LEFT, 5, 2));
        fPane = pane;
        fDateColumn = dateColumn;
        JLabel label = new JLabel("Quick search:");
        label.setDisplayedMnemonic('Q');
        label.setLabelFor(fSearchField);
        add(label);
        add(fSearchField);
        fSearchField.addActionListener(this);
        // Without a date column the date fields exist but are never shown or listened to, so
        // applyDates is not triggered by them.
        if (dateColumn >= 0) {
            add(new JLabel("From:"));
            add(fFromField);
            add(new JLabel("To:"));
            add(fToField);
            // Both start empty, so no date condition applies until the user picks a date.
            fFromField.setDate(null);
            fToField.setDate(null);
            fFromField.addCalendarListener(this);
            fToField.addCalendarListener(this);
        }
    }

    public JTextField getSearchField() {
        return fSearchField;
    }

    public DateField getFromField() {
        return fFromField;
    }

    public DateField getToField() {
        return fToField;
    }

    /**
     * Enter in the search field filters the pane by the typed name.
     */
    public void actionPerformed(ActionEvent e) {
        fPane.applyFilter(new NameHolder(fSearchField.getText()));
    }

    public void onRangeSelected(DateRangeEvent e) {
        applyDates();
    }

    public void onRangeDeselected(DateRangeEvent e) {
        applyDates();
    }

    public void onLocaleChanged(CalendarModel calendar, Locale locale, Date date) {
    }

    /** A date changed: the From / To conditions in the filter of the grid and of each of the pane's views are
     * replaced and the pane reads its rows again. */
    public void applyDates() {
        Set filters = new HashSet(); // the bar is one for the screen: the grid's filter and each view's hold its dates
        // A set, so a filter shared by the grid and a view is edited only once.
        filters.add(fPane.getGrid().getFilter());
        for (Object view : fPane.getGridViews())
            filters.add(((GridView) view).getFilter());
        // The bar's earlier conditions are removed first, so repeated date changes replace them
        // rather than pile up.
        for (Object filter : filters)
            ((GridFilter) filter).getConditions().removeAll(fDateConditions);
        fDateConditions.clear();
        addCondition(fDateConditions, FROM_OPERATOR, fFromField.getDate());
        Date to = fToField.getDate();
        // Because the operator is strictly less, a To of the 5th becomes "less than the 6th" and
        // the whole of the 5th stays in.
        if (to != null) {
            Calendar day = Calendar.getInstance();
            day.setTime(to);
            day.add(Calendar.DATE, 1);
            to = day.getTime();
        }
        addCondition(fDateConditions, TO_OPERATOR, to);
        for (Object filter : filters)
            ((GridFilter) filter).getConditions().addAll(fDateConditions);
        // The filter stays marked as applied while the pane's mode is on or any date condition
        // exists. Clearing both dates with the mode off unmarks it.
        fPane.getGrid().setFilterApplied(fPane.isModeEnabled() || !fDateConditions.isEmpty());
        // Stores the current search text on the pane before the refresh, so the text and the dates
        // go in together.
        fPane.fQuickSearchEvent = new NameHolder(fSearchField.getText());
        fPane.refresh();
    }

    /**
     * A null date adds nothing, so an empty field drops its bound. The value is the date as text,
     * in the comparator's format.
     */
    protected void addCondition(List conditions, FilterOperator operator, Date date) {
        if (date != null) {
            FilterCondition condition = new FilterCondition();
            condition.setColumnModelIndex(fDateColumn);
            condition.setOperator(operator);
            condition.setValue(DateComparator.DATE_FORMAT.format(date));
            conditions.add(condition);
        }
    }
}
