/*
 * Creates two licences, of types 1 and 2, and five recorded actions with chosen date stamps, and
 * commits them. On the event thread it then sets the report screen's period, refreshes it and
 * reads the first four columns of each report row as one string. The expected rows count, per
 * product, day and licence type, only the successful actions that fall inside the period.
 */
package com.jp.app.protection.entmanager.gui.report;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.LicenseReportScreen;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.gui.dialog.DialogScript;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/** The licence-action report on the Reports screen: per product, day and licence type, the licences of a period. */
public class LicenseReportSectionTest {

    private MainFrame frame;

    @After
    public void tearDown() throws Exception {
        DialogScript.close(frame);
    }

    @Test
    public void theReportHasTheRowsOfThePeriod() throws Exception {
        frame = DialogScript.startFrame();
        Main main = (Main) frame.getApplication();
        Product product = DialogScript.createProduct(main);
        LicenseService licenses = (LicenseService) main.getService(LicenseService.class);
        License commercial = licenses.createLicense(product, null, 1, 0, "C-1", 0);
        commercial.setLicenseType(1);
        License trial = licenses.createLicense(product, null, 1, 30, "T-1", 0);
        trial.setLicenseType(2);
        Customer ann = DialogScript.ann(main);
        LicenseActionService actions = (LicenseActionService) main.getService(LicenseActionService.class);
        // Each entry gives licence, result and day of the month: three commercial actions on day
        // 10, one of them failed; one trial on day 11; and one commercial on day 40.
        Object[][] recorded = {{commercial, 1, 10}, {commercial, 1, 10}, {commercial, 0, 10}, {trial, 1, 11},
                {commercial, 1, 40}};
        for (Object[] r : recorded)
            actions.recordAction(ann, (License) r[0], ComponentUtils.ACTION_GET, 1, (Integer) r[1], null)
                    .setDateStamp(new GregorianCalendar(2026, 0, (Integer) r[2], 15, 0).getTime());
        ((ToggleableService) main.getService(ToggleableService.class)).enable();

        final List<String> rows = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            frame.showScreen(MainFrame.REPORTS);
            LicenseReportScreen screen = (LicenseReportScreen) ((Container) frame.getScreen(MainFrame.REPORTS)).getComponent(0);
            // The period runs from day 1 to day 31 of the same month at midnight; refresh then
            // builds the model read below.
            screen.setPeriod(new GregorianCalendar(2026, 0, 1).getTime(), new GregorianCalendar(2026, 0, 31).getTime());
            screen.refresh();
            TableModel model = screen.getReportModel();
            for (int row = 0; row < model.getRowCount(); row++)
                rows.add(model.getValueAt(row, 0) + " " + model.getValueAt(row, 1) + " " + model.getValueAt(row, 2)
                        + " " + model.getValueAt(row, 3));
        });
        // Day 10 counts 2, because the failed action is left out; day 11 counts the single trial
        // action; the day-40 action gives no row at all.
        assertEquals(List.of(
                "Product One " + ComponentUtils.formatDate(new GregorianCalendar(2026, 0, 10).getTime()) + " "
                        + ComponentUtils.getLicenseTypeName(1) + " 2",
                "Product One " + ComponentUtils.formatDate(new GregorianCalendar(2026, 0, 11).getTime()) + " "
                        + ComponentUtils.getLicenseTypeName(2) + " 1"), rows);
    }
}
