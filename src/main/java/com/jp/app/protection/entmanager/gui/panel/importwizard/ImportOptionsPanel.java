/*
 * The second step of the product import, holding a single check box that says whether products
 * that already exist are overwritten. Unlike the file step, this panel reports canFinish as true
 * and an outcome of 1.
 */
package com.jp.app.protection.entmanager.gui.panel.importwizard;

import dev.gui.wizard.WizardPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

/**
 * The second step of the product import: whether products that exist already are overwritten.
 */
public class ImportOptionsPanel extends WizardPanel {

    JCheckBox overwriteCheck = new JCheckBox("Overwrite the products that exist already");

    public ImportOptionsPanel() {
        super(new BorderLayout());
        setName("options");
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(overwriteCheck, BorderLayout.NORTH);
    }

    /**
     * Reads the check box each time it is called, so the answer reflects the box's state at that
     * moment.
     */
    public boolean isOverwriteExisting() {
        return overwriteCheck.isSelected();
    }

    public void setOverwriteExisting(boolean overwrite) {
        overwriteCheck.setSelected(overwrite);
    }

    /**
     * Always false, and not tied to the check box.
     */
    public boolean isSkipAllowed() {
        return false;
    }

    public boolean canFinish() {
        return true;
    }

    public int getOutcome() {
        return 1;
    }
}
