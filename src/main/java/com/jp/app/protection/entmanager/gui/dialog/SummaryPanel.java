/*
 * Shows the outcome of a product import as read-only text in the wizard's final step. Each time
 * the panel becomes visible, it searches its sibling steps for the import step, takes that step's
 * result and rebuilds the text. The text has one line per product, indented lines for its accounts
 * and e-mail templates, and a closing error line when the import failed. This step refuses
 * cancelling and allows finishing.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.gui.panel.importwizard.ImportPanel;
import com.jp.app.protection.entmanager.service.ProductImportService;

import dev.gui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The last step of the product import: the statistics of the import (products added or kept, accounts added or
 * found, e-mail templates added) or the error that stopped it.
 */
public class SummaryPanel extends WizardPanel {

    JPanel contentPanel = new SummaryPanelFixedWidthPanel(this, new BorderLayout());
    JTextArea summaryArea = new JTextArea();

    public SummaryPanel() {
        super(new BorderLayout());
        setName("summary");
        setDescription("The import is complete.");
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The user cannot edit the text; only showResult sets it.
        summaryArea.setEditable(false);
        contentPanel.add(new JScrollPane(summaryArea), BorderLayout.CENTER);
        add(contentPanel, BorderLayout.CENTER);
        // The result is read when the panel appears, not at construction, so the text matches the
        // import step's result at that moment.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                // The siblings are the wizard's other steps. If several are ImportPanels, the last
                // one's result remains, because each showResult call replaces the whole text.
                Component[] steps = getParent().getComponents();
                for (int i = 0; i < steps.length; i++)
                    if (steps[i] instanceof ImportPanel)
                        showResult(((ImportPanel) steps[i]).getResult());
            }
        });
    }

    /**
     * For example, an added product P1 "Tool" with one new account "admin" and a template
     * "Welcome" gives: "Product P1 (Tool): imported", "  account admin: added", "  e-mail template
     * added: Welcome".
     */
    protected void showResult(ProductImportService.ProductImportResult result) {
        StringBuffer text = new StringBuffer();
        for (Iterator it = result.getProducStatistincs().iterator(); it.hasNext();) {
            ProductImportService.ProductStatistic product = (ProductImportService.ProductStatistic) it.next();
            text.append("Product ").append(product.getProduct().getId()).append(" (")
                    .append(product.getProduct().getDescription()).append("): ")
                    .append(product.isAdded() ? "imported" : "exists, kept").append('\n');
            for (Iterator a = product.getAccountStatistics().iterator(); a.hasNext();) {
                ProductImportService.AccountStatistic account = (ProductImportService.AccountStatistic) a.next();
                text.append("  account ").append(account.getAccount().getAccountLogin())
                        .append(account.isAdded() ? ": added" : ": exists, permission given").append('\n');
            }
            for (Iterator t = product.getEmailTemplates().iterator(); t.hasNext();)
                text.append("  e-mail template added: ").append(((EmailMessage) t.next()).getSubject()).append('\n');
        }
        // The error line is appended after any product lines and does not replace them.
        if (result.isError())
            text.append("The import failed: ").append(result.getErrorMessage()).append('\n');
        summaryArea.setText(text.toString());
    }

    /**
     * Returns the text last shown; this is empty until the panel has been shown with a result.
     */
    public String getSummaryText() {
        return summaryArea.getText();
    }

    public boolean isCancelAllowed() {
        return false;
    }

    public boolean canFinish() {
        return true;
    }

    public int getOutcome() {
        return 2;
    }
}
