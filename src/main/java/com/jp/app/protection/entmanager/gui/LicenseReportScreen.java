/*
 * Builds a report screen with a from/to date bar, a Refresh button, a title label and a table, and
 * registers one license action report section that is given this screen and the license action
 * service. On Refresh the current report fills a parameter map, from which the screen takes the
 * title under TITLE and the table model under DATA_SOURCE.
 */
package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.gui.report.LicenseReportSection;
import com.jp.app.protection.entmanager.service.LicenseActionService;

import com.jp.comp.calendar.DateField;

import dev.kit.appshell.reports.ReportAppScreen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The report screen: the license action report for the period chosen above it (by default the last 30 days),
 * made again with Refresh.
 */
public class LicenseReportScreen extends ReportAppScreen implements ActionListener {

    /**
     * Keys of the map that a report fills in populate.
     */
    public static final String TITLE = "title", DATA_SOURCE = "dataSource";

    protected final DateField fFromField = new DateField();
    protected final DateField fToField = new DateField();
    protected final JButton fRefreshButton = new JButton("Refresh");
    protected final JLabel fTitleLabel = new JLabel();
    protected final JTable fTable = new JTable();

    public LicenseReportScreen(LicenseActionService service) {
        Calendar from = Calendar.getInstance();
        // Goes back 30 days keeping the time of day, crossing month ends as needed, so the 10th of
        // a month that follows a 31-day month becomes the 11th of that earlier month.
        from.add(Calendar.DAY_OF_MONTH, -30);
        fFromField.setDate(from.getTime());
        fToField.setDate(new Date());
        fRefreshButton.addActionListener(this);
        JPanel period = new JPanel(new FlowLayout(FlowLayout.LEFT));
        period.add(new JLabel("From:"));
        period.add(fFromField);
        period.add(new JLabel("To:"));
        period.add(fToField);
        period.add(fRefreshButton);
        period.add(fTitleLabel);
        JPanel body = new JPanel(new BorderLayout());
        body.add(period, BorderLayout.NORTH);
        body.add(new JScrollPane(fTable), BorderLayout.CENTER);
        add(body, BorderLayout.CENTER);
        getReports().add(new LicenseReportSection("licenseActions", "License actions",
                "Licenses given out per product, day and license type", "Licenses", this, service));
        activate();
    }

    public Date getFromDate() {
        return fFromField.getDate();
    }

    public Date getToDate() {
        return fToField.getDate();
    }

    public void setPeriod(Date from, Date to) {
        fFromField.setDate(from);
        fToField.setDate(to);
    }

    public TableModel getReportModel() {
        return fTable.getModel();
    }

    public void actionPerformed(ActionEvent e) {
        refresh();
    }

    /** Makes the current report for the period and shows its rows. */
    public void refresh() {
        // With no current report there is nothing to show, so the title and table are left as they
        // are.
        if (fReport == null)
            return;
        HashMap parameters = new HashMap();
        fReport.populate(parameters);
        fTitleLabel.setText((String) parameters.get(TITLE));
        // The report must put a String under TITLE and a TableModel under DATA_SOURCE, since other
        // types throw ClassCastException here, and JTable rejects a missing (null) model.
        fTable.setModel((TableModel) parameters.get(DATA_SOURCE));
    }
}
