/*
 * Runs the product import as a wizard step as soon as Swing reports the panel shown. It finds the
 * file-selection step and the options step among its parent's children and passes their products,
 * related data and overwrite flag to the import service. It keeps the result for getResult and
 * then asks the wizard dialog to show the summary. The import service must be set before the panel
 * is first shown, and the step refuses skip, cancel and finish.
 */
package com.jp.app.protection.entmanager.gui.panel.importwizard;

import com.jp.app.protection.entmanager.gui.dialog.ProductImportWizard;
import com.jp.app.protection.entmanager.service.ProductImportService;

import dev.gui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * The third step of the product import: imports the products of the chosen file with the chosen options as soon
 * as it is shown, then goes on to the summary.
 */
public class ImportPanel extends WizardPanel {

    JLabel statusLabel = new JLabel("Importing the products...");
    JProgressBar progressBar = new JProgressBar();
    protected ProductImportService importService;
    protected ProductImportService.ProductImportResult result;

    public ImportPanel() {
        super(new BorderLayout(0, 10));
        setName("import");
        setDescription("The products are being imported.");
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The import gives no progress to report, so the bar only shows activity.
        progressBar.setIndeterminate(true);
        add(statusLabel, BorderLayout.NORTH);
        add(progressBar, BorderLayout.CENTER);
        // The import is tied to visibility, so each componentShown event starts a new import and
        // replaces the stored result.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                runImport();
            }
        });
    }

    public void setImportService(ProductImportService importService) {
        this.importService = importService;
    }

    public ProductImportService.ProductImportResult getResult() {
        return result;
    }

    /**
     * Runs inside the listener and blocks until importProducts returns. Both sibling steps must be
     * among the parent's children; if a type occurs twice, the later one wins.
     */
    protected void runImport() {
        FileSelectPanel filePanel = null;
        ImportOptionsPanel optionsPanel = null;
        Component[] steps = getParent().getComponents();
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof FileSelectPanel)
                filePanel = (FileSelectPanel) steps[i];
            if (steps[i] instanceof ImportOptionsPanel)
                optionsPanel = (ImportOptionsPanel) steps[i];
        }
        // The result is stored before showSummary so that the summary can read it through
        // getResult.
        result = importService.importProducts(filePanel.getProducts(), filePanel.getRelated(),
                optionsPanel.isOverwriteExisting());
        ((ProductImportWizard) getDialog()).showSummary();
    }

    public boolean isSkipAllowed() {
        return false;
    }

    public boolean isCancelAllowed() {
        return false;
    }

    public boolean canFinish() {
        return false;
    }

    public int getOutcome() {
        return 0;
    }
}
