/*
 * Builds a read-only Swing table model of license counts for the report screen's date range. The
 * constructor copies every action from the service and sorts it by time stamp. It keeps only
 * actions with result 1, enabled status, a license and a day inside the range. It counts these per
 * product, day and license type into LicenseActionReport rows. getValueAt then formats the date
 * and the type name for display.
 */
package com.jp.app.protection.entmanager.gui.report;

import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.LicenseActionReport;
import com.jp.app.protection.entmanager.gui.LicenseReportScreen;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the license action report for the period the report screen shows: per product, day and license
 * type, the number of licenses given out (successful, enabled actions).
 */
public class LicenseReportDataSource extends AbstractTableModel {

    /**
     * The order must match the switch in getValueAt, where any index other than 0 to 2 gives the
     * amount.
     */
    protected static final String[] COLUMNS = {"Product", "Date", "License type", "Amount"};

    protected final List rows;

    public LicenseReportDataSource(LicenseReportScreen screen, LicenseActionService service) {
        Date from = screen.getFromDate(), to = screen.getToDate();
        // Sorting a new ArrayList leaves the list returned by listActions in its own order.
        List actions = new ArrayList(service.listActions());
        // LinkedHashMap keeps insertion order, so after this sort the rows come out ordered by
        // each group's earliest action.
        java.util.Collections.sort(actions, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return ((LicenseAction) a).getDateStamp().compareTo(((LicenseAction) b).getDateStamp());
            }
        });
        Map byKey = new LinkedHashMap();
        for (Iterator it = actions.iterator(); it.hasNext();) {
            LicenseAction action = (LicenseAction) it.next();
            // The time of day is cleared so that every action of one day gets the same day value
            // and key.
            Date day = DateUtils.clearedTime(DateUtils.toCalendar(action.getDateStamp())).getTime();
            if (action.getActionResult() != 1 || !action.getActionStatus() || action.getLicense() == null
                    || !DateUtils.isBetweenDays(day, from, to))
                continue;
            String product = action.getLicense().getProduct().getDescription();
            int type = action.getLicense().getLicenseType();
            // For product "Editor", day millis t and type 2 the key is "Editor\0t\02". The NUL
            // separators keep the parts from running into each other, so two actions sharing all
            // three parts land on one row.
            String key = product + '\0' + day.getTime() + '\0' + type;
            LicenseActionReport row = (LicenseActionReport) byKey.get(key);
            if (row == null) {
                row = new LicenseActionReport();
                row.setProduct(product);
                row.setDateStamp(day);
                row.setLicenseType(type);
                byKey.put(key, row);
            }
            // Each kept action adds one, so three matching actions on one day give an amount three
            // higher than a new row starts with.
            row.setLicenseAmt(row.getLicenseAmt() + 1);
        }
        rows = new ArrayList(byKey.values());
    }

    public List getRows() {
        return rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        LicenseActionReport report = (LicenseActionReport) rows.get(row);
        switch (column) {
            case 0:
                return report.getProduct();
            case 1:
                return ComponentUtils.formatDate(report.getDateStamp());
            case 2:
                return ComponentUtils.getLicenseTypeName(report.getLicenseType());
            default:
                return Integer.valueOf(report.getLicenseAmt());
        }
    }
}
