/*
 * Checks that a report screen offers its reports grouped in its header and shows the chosen one.
 * refresh is overridden to record the current report, so the list shown gives the order of reports
 * displayed. Each task runs on the event thread through onEventThread before the log is read on
 * the test thread.
 */
package dev.kit.appshell.reports;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ReportAppScreenTest {

    final List<ReportDefinition> shown = new ArrayList<ReportDefinition>();

    final ReportAppScreen screen = new ReportAppScreen() {
        public void refresh() {
            // Records which report was current at each refresh call.
            shown.add(fReport);
        }
    };

    /**
     * The empty second task runs only after anything the first one queued with invokeLater, so
     * pending refreshes have run before the caller checks shown.
     */
    void onEventThread(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void headerOffersTheReportsByGroupAndTheChosenOneIsShown() throws Exception {
        // Only sales gets a group, "Money". Selecting "General" later shows usage, so a report
        // made without a group lands there.
        final ReportDefinition sales = new ReportDefinition("sales", "Sales", "sales.jasper", "", "Money");
        final ReportDefinition usage = new ReportDefinition("usage", "Usage", "usage.jasper", "");
        onEventThread(new Runnable() {
            public void run() {
                // The first activate runs with no reports; the second, after both are added, is
                // the one that fills the header.
                screen.activate();
                screen.getReports().add(sales);
                screen.getReports().add(usage);
                screen.activate();
                // Two groups exist, so the group chooser is visible, and the first report's group
                // is selected.
                assertTrue(screen.fHeader.cbxReportGroup.isVisible());
                assertEquals("Money", screen.fHeader.getSelectedGroup());
            }
        });
        assertEquals(sales, shown.get(shown.size() - 1));
        onEventThread(new Runnable() {
            public void run() {
                screen.fHeader.cbxReportGroup.setSelectedItem("General");
            }
        });
        assertEquals(usage, shown.get(shown.size() - 1));
        assertSame(usage, screen.findReport("usage"));
    }
}
