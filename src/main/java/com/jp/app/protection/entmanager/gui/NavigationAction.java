package com.jp.app.protection.entmanager.gui;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;

import dev.kit.appshell.actions.UpdatableBasicAction;

import javax.swing.JComponent;

/**
 * Goes from the selection of a panel to the screen that lists the selected entity, and selects it there.
 */
public abstract class NavigationAction extends UpdatableBasicAction {

    /** A panel whose selection is a license action. */
    public interface LicenseActionProvider {
        LicenseAction getSelectedLicenseAction();
    }

    /** A panel whose selection has a customer and a license. */
    public interface CustomerLicenseProvider {
        Customer getSelectedCustomer();

        License getSelectedLicense();
    }

    /** A panel whose selection is a license. */
    public interface NavigationSource {
        License getSelectedLicense();
    }

    /** The panel of a screen, which selects an entity it lists. */
    public interface NavigationTarget {
        void selectEntity(Object entity);
    }

    protected final JComponent fSource;
    protected final String fScreen;

    protected NavigationAction(JComponent source, String screen, String label, int mnemonic) {
        fSource = source;
        fScreen = screen;
        setLabel(label);
        putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    /** The entity of the source's selection to go to, or null. */
    protected abstract Object getEntity();

    public void updateEnabled(Object context) {
        setEnabled(getEntity() != null);
    }

    public void performAction(Object source, String command) {
        Object entity = getEntity();
        MainFrame frame = (MainFrame) MainFrame.findFrame(fSource);
        if (entity != null && frame != null)
            frame.showEntity(fScreen, entity);
    }
}
