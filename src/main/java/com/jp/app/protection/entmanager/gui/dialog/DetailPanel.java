/*
 * Rebuilds a two-column grid of label and value rows in fFields each time an entity is shown, with
 * one titled section per customer, license or license action; fRow tracks the next free grid row
 * and is reset on every rebuild. When setServices has been called, a list of license actions sits
 * under the fields and is filled for a shown license or customer by asking the action service for
 * actions filtered to that one entity. listenTo ties the panel to an event bus so that a selection
 * update in a license, customer or action list shows the one selected item. refreshLicense redraws
 * the panel when a license it shows has changed.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.gui.holders.CustomerList;
import com.jp.app.protection.entmanager.gui.holders.LicenseActionList;
import com.jp.app.protection.entmanager.gui.holders.LicenseList;
import com.jp.app.protection.entmanager.gui.panel.LicenseActionDetailListPanel;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.DividerLabel;
import dev.util.events.BusListener;
import dev.util.events.EventBus;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The read-only details of a customer, a license or a license action (with its customer and license): the content
 * of LicenseActionDialog and the main frame's detail view.
 */
public class DetailPanel extends JPanel {

    protected final JPanel fFields = new DetailPanelFixedWidthPanel(this, new GridBagLayout());
    protected Object fEntity;
    /**
     * Next free GridBag row; addTitle and addRow each advance it, and showEntity resets it to 0 so
     * a new entity starts at the top.
     */
    protected int fRow;
    protected final LicenseActionDetailListPanel fActions = new LicenseActionDetailListPanel();
    /**
     * Stays null until setServices; while null the actions list is never made visible, so the
     * panel shows fields only.
     */
    protected LicenseActionService fActionService;

    public DetailPanel() {
        super(new BorderLayout());
        fFields.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        add(fFields, BorderLayout.NORTH);
    }

    /** Lists under a license or customer shown its license actions (the main frame's detail view). */
    public void setServices(LicenseActionService actionService, StoredLicenseStore store) {
        fActionService = actionService;
        fActions.setStoredLicense(store);
        // Hidden until showEntity decides whether the shown entity is a license or customer.
        fActions.setVisible(false);
        add(fActions, BorderLayout.CENTER);
    }

    public Object getEntity() {
        return fEntity;
    }

    /** Shows a LicenseAction, License or Customer; anything else (null) clears the panel. */
    public void showEntity(Object entity) {
        showEntity(entity, false);
    }

    /** Shows the entity; of a license action only the action's own fields when actionOnly. */
    public void showEntity(Object entity, boolean actionOnly) {
        fEntity = entity;
        // Old rows are removed and the row count reset, otherwise new rows would be appended below
        // the previous entity's.
        fFields.removeAll();
        fRow = 0;
        if (entity instanceof LicenseAction) {
            LicenseAction action = (LicenseAction) entity;
            addAction(action);
            if (!actionOnly) {
                addCustomer(action.getCustomer());
                addLicense(action.getLicense());
            }
        } else if (entity instanceof License) {
            addLicense((License) entity);
        } else if (entity instanceof Customer) {
            addCustomer((Customer) entity);
        }
        // Only a License or Customer gets the list, and only with a service; a license action, or
        // null, hides it.
        fActions.setVisible(fActionService != null && (entity instanceof License || entity instanceof Customer));
        if (fActions.isVisible())
            fActions.setActions(fActionService.listActionsFiltered(entity instanceof Customer
                    ? new Customer[] {(Customer) entity} : null, entity instanceof License
                    ? new License[] {(License) entity} : null, null));
        // Components were added and removed after layout, so the panel must lay out and paint
        // again.
        revalidate();
        repaint();
    }

    /** Shows the one customer, license or license action selected in the screens that fire on the bus. */
    public void listenTo(EventBus bus) {
        BusListener listener = new BusListener() {
            public void onAdded(Object parent, Object child) {
            }

            // Registered only for the three list classes, so anything that is neither a
            // LicenseList nor a CustomerList is treated as a LicenseActionList. Exactly one
            // selected item is shown; zero or several, or a null array, clear the panel.
            public void onUpdated(Object parent, Object child) {
                Object[] selected = child instanceof LicenseList ? ((LicenseList) child).getLicenses()
                        : child instanceof CustomerList ? ((CustomerList) child).getCustomers()
                        : ((LicenseActionList) child).getActions();
                showEntity(selected != null && selected.length == 1 ? selected[0] : null);
            }

            public void onRemoved(Object parent, Object child) {
            }
        };
        bus.addListener(LicenseList.class, listener);
        bus.addListener(CustomerList.class, listener);
        bus.addListener(LicenseActionList.class, listener);
    }

    /** Shows the license again when it is the one shown, or the one of the action shown. */
    public void refreshLicense(License license) {
        // The license in view is the shown license itself or the license of the shown action; a
        // shown customer yields null, so nothing is redrawn.
        License shown = fEntity instanceof LicenseAction ? ((LicenseAction) fEntity).getLicense()
                : fEntity instanceof License ? (License) fEntity : null;
        // Matches by id with equals, so a different instance with the same id counts; a shown
        // License is replaced by the passed instance, a shown action is simply rebuilt.
        if (shown != null && license != null && shown.getId().equals(license.getId()))
            showEntity(fEntity instanceof License ? license : fEntity);
    }

    protected void addAction(LicenseAction a) {
        addTitle("License action " + a.getId());
        addRow("Type:", ComponentUtils.actionTypeToString(a.getActionType()));
        addRow("Result:", ComponentUtils.actionResultToString(a.getActionResult()));
        addRow("Enabled:", a.getActionStatus() ? "Yes" : "No");
        addRow("Date:", ComponentUtils.formatTimeStamp(a.getTimeStamp()));
        addRow("Host name:", a.getHostName());
        addRow("IP address:", a.getIpAddress());
        addRow("Activation key:", a.getActivationKey());
        addRow("Deactivation key:", a.getDeactivationKey());
        addRow("Fail reason:", a.getFailReason());
        addRow("Arguments:", a.getArguments());
    }

    /**
     * A null customer adds no section, so an action without one shows only its own and its
     * license's rows.
     */
    protected void addCustomer(Customer c) {
        if (c == null)
            return;
        addTitle("Customer");
        addRow("Name:", join(c.getTitle(), join(c.getFirstName(), c.getLastName())));
        addRow("Company:", c.getCompany());
        addRow("E-mail:", c.getEmail());
        addRow("Phone:", c.getPhone());
        addRow("Address:", c.getAddress());
        addRow("City:", join(c.getZip(), c.getCity()));
        addRow("State:", c.getState());
        addRow("Country:", c.getCountry());
        addRow("Contact me:", c.getContactMe() ? "Yes" : "No");
    }

    protected void addLicense(License l) {
        if (l == null)
            return;
        addTitle("License " + l.getId());
        addRow("Product:", l.getProduct().getDescription());
        // A license without an edition gets an empty value cell instead of failing.
        addRow("Edition:", l.getEdition() == null ? null : l.getEdition().getDescription());
        addRow("Version:", ComponentUtils.getLicenseSummary(l));
        addRow("Type:", ComponentUtils.getLicenseTypeName(l.getLicenseType()));
        addRow("Number:", l.getLicenseNumber());
        addRow("User model:", LicenseImpl.getUserLicensingModelStr(l.getUserLicenseModel()));
        addRow("Copies:", String.valueOf(l.getNumberCopies()));
        addRow("Issue date:", ComponentUtils.formatDate(l.getIssueDate()));
        addRow("Expire date:", ComponentUtils.formatDate(l.getExpireDate()));
        addRow("Expire grace period:", String.valueOf(l.getExpireGracePeriod()));
        addRow("Usage limit:", String.valueOf(l.getUsageLimit()));
        addRow("Usage grace period:", String.valueOf(l.getUsageGracePeriod()));
        addRow("Features:", l.getFeatures());
    }

    /**
     * Skips null or empty parts; e.g. join("Mr", join("Ann", null)) gives join("Mr", "Ann") = "Mr
     * Ann", and two nulls give null, which addRow shows as empty.
     */
    protected static String join(String a, String b) {
        return a == null || a.length() == 0 ? b : b == null || b.length() == 0 ? a : a + " " + b;
    }

    protected void addTitle(String title) {
        DividerLabel divider = new DividerLabel();
        divider.setText(title);
        divider.setStyle(4);
        // Arguments are evaluated left to right, so fRow++ runs before the Insets test: fRow == 1
        // means this title took row 0, so only the first title gets no top gap and later ones get
        // 8 pixels.
        fFields.add(divider, new GridBagConstraints(0, fRow++, 2, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(fRow == 1 ? 0 : 8, 0, 2, 0), 0, 0));
    }

    /**
     * The label column has no weight and the value column takes the spare width; a null value
     * becomes an empty label, and fRow advances only after the value is placed.
     */
    protected void addRow(String label, String value) {
        fFields.add(new JLabel(label), new GridBagConstraints(0, fRow, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
        fFields.add(new JLabel(value == null ? "" : value), new GridBagConstraints(1, fRow++, 1, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }
}
