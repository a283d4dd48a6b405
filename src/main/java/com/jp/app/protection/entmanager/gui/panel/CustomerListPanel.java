/*
 * Lists customers in the shared grid pane, reading them from a customer service that must be set
 * before the data loads. The constructor builds the bean-backed column model. The four views (all,
 * by company, by country, by e-mail domain) are made on first display, and each sorts by last and
 * first name after any grouping column. The quick search matches last name, first name, company or
 * e-mail, and each selection change posts the selected customers on the frame's event bus.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.gui.dialog.LicenseActionDialog;
import com.jp.app.protection.entmanager.gui.holders.CustomerList;
import com.jp.app.protection.entmanager.gui.holders.NameHolder;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;

import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The customers screen: the customers in a grid with views by company, country and e-mail domain.
 */
public class CustomerListPanel extends AbstractGridViewPane {

    /** Id of this view */
    public static final int CUSTOMER_VIEW_ID = 3;

    /**
     * initColumns pairs this array by position with its property/name table, so the two must keep
     * the same order. Each column keeps the model index given in the base class.
     */
    protected final TableColumnEx[] fColumns = {fColCustLName, fColCustFName, fColCustTitle, fColCustCompany,
            fColCustEmailUser, fColCustEmailDomain, fColCustPhone, fColCustAddress, fColCustCity, fColCustState,
            fColCustZip, fColCustCountry, fColCustContMe};

    protected CustomerService fCustomerService;
    protected Boolean fOldApplyFilter;

    public CustomerListPanel() {
        this(true);
    }

    public CustomerListPanel(boolean masterGrid) {
        super(masterGrid);
        lblTitle.setDisplayedMnemonic('C');
        lblTitle.setText("Customers ");
        initColumns();
    }

    protected void initColumns() {
        setTableModel(new BeanTableModel(fColumns, Customer.class));
        // Row i describes fColumns[i]. For example, index 5 binds fColCustEmailDomain to property
        // "emailDomain" with header "Domain".
        String[][] columns = {{"lastName", "Last Name"}, {"firstName", "First Name"}, {"title", "Title"},
                {"company", "Company"}, {"email", "E-mail"}, {"emailDomain", "Domain"}, {"phone", "Phone"},
                {"address", "Address"}, {"city", "City"}, {"state", "State"}, {"zip", "ZIP"},
                {"country", "Country"}, {"contactMe", "Contact Me"}};
        TableColumnModel tcm = fGrid.getColumnModel();
        for (int i = 0; i < fColumns.length; i++) {
            fColumns[i].setPropertyName(columns[i][0]);
            fColumns[i].setName(columns[i][1]);
            tcm.addColumn(fColumns[i]);
        }
        fColCustContMe.setColumnClass(Boolean.class);
        fColCustTitle.setVisible(false);
        fColCustAddress.setVisible(false);
        fColCustZip.setVisible(false);
    }

    protected void initGridViews() {
        fGridViews.clear();
        String[] titles = {"All customers", "By company", "By country", "By e-mail domain"};
        // These are the model indexes of each view's group column, with -1 for none: 3 is company,
        // 11 is country and 26 is e-mail domain, as numbered by the base class's column fields.
        int[] groups = {-1, 3, 11, 26};
        for (int i = 0; i < titles.length; i++) {
            GridView view = new GridView();
            view.setTitle(titles[i]);
            if (groups[i] >= 0) {
                view.getGroupColumns().add(new GridColumn(groups[i]));
                // The group column sorts first, so rows inside each group are then ordered by last
                // name (index 1) and first name (index 2).
                view.getSortKeys().add(new JGrid.SortKey(groups[i], 1));
            }
            view.getSortKeys().add(new JGrid.SortKey(1, 1));
            view.getSortKeys().add(new JGrid.SortKey(2, 1));
            fGridViews.add(view);
        }
        // Makes "All customers" current; the base addNotify then applies whichever view is
        // current.
        setCurrentView((GridView) fGridViews.get(0), true);
    }

    protected JGrid createGrid() {
        return new CustomerListPanelGrid(this);
    }

    public void setCustomerService(CustomerService customerService) {
        fCustomerService = customerService;
    }

    protected List getData() {
        // This fails with a NullPointerException if setCustomerService has not been called,
        // because the field starts as null.
        return fCustomerService.listCustomers();
    }

    /**
     * The base class calls this only for a non-empty search text. A customer stays visible if any
     * one of the four fields matches.
     */
    protected boolean isEntityVisible(Object entity, NameHolder matchFor) {
        Customer c = (Customer) entity;
        return ComponentUtils.matches(c.getLastName(), matchFor.getName())
                || ComponentUtils.matches(c.getFirstName(), matchFor.getName())
                || ComponentUtils.matches(c.getCompany(), matchFor.getName())
                || ComponentUtils.matches(c.getEmail(), matchFor.getName());
    }

    /**
     * This id also names the preferences node ("grid3") where the base class saves this grid's
     * layout.
     */
    public int getId() {
        return CUSTOMER_VIEW_ID;
    }

    /**
     * Opens the license action dialog scoped to the selected customer alone.
     */
    protected void viewEntityDetails() {
        LicenseActionDialog.showDialog(this, null, null, getSelectedCustomer(), false);
    }

    public Customer getSelectedCustomer() {
        return (Customer) getSelectedEntity();
    }

    /**
     * An empty list is posted too, so listeners also learn when the selection is cleared. Nothing
     * is posted while the panel is outside a frame.
     */
    protected void fireEntitySelected() {
        AppFrame frame = AppFrame.findFrame(this);
        if (frame != null)
            frame.getEventBus().fireEvent(this, new CustomerList(getSelectedEntities()));
    }
}
