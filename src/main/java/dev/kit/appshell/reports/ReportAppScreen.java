package dev.kit.appshell.reports;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import dev.kit.appshell.AppScreen;
import dev.kit.appshell.ScreenDescriptor;

/**
 * A screen that shows one of its reports, chosen in its header. Subclasses show the
 * current report in {@link #refresh()}.
 */
public abstract class ReportAppScreen extends JPanel implements AppScreen {

    public static int flag;

    protected List fReports = new ArrayList();
    protected ReportDefinition fReport;
    protected ReportScreenHeader fHeader = new ReportScreenHeader(this);

    public ReportAppScreen() {
        super(new BorderLayout());
        add(fHeader, BorderLayout.NORTH);
    }

    public List getReports() {
        return fReports;
    }

    /**
     * Linear search by id; null when no report matches.
     */
    public ReportDefinition findReport(String id) {
        for (int i = 0; i < fReports.size(); i++) {
            ReportDefinition report = (ReportDefinition) fReports.get(i);
            if (report.getId().equals(id))
                return report;
        }
        return null;
    }

    /**
     * Makes the report (null for none) the current one; refresh shows it later.
     */
    public void showReport(ReportDefinition report, boolean refresh) {
        fReport = report;
        // The refresh is queued on the event thread, so it runs after the current event has been
        // handled.
        if (refresh)
            SwingUtilities.invokeLater(new ReportAppScreenRefreshTask(this));
    }

    /**
     * Shows the current report.
     */
    public abstract void refresh();

    public boolean canActivate() {
        return true;
    }

    public boolean canDeactivate() {
        return true;
    }

    public void activate() {
        // The list is reloaded first so the selected report is taken from the current reports.
        fHeader.reloadReports();
        showReport(fHeader.getSelectedReport(), true);
    }

    public void deactivate() {
    }

    public Component getFrameContent() {
        return this;
    }

    public ScreenDescriptor getDescriptor() {
        return null;
    }

    public int getFlags() {
        return 1;
    }
}
