/*
 * Builds a modal form with Customer, License and Action tabs, loads it from an existing action or
 * from defaults, validates it and writes it back through the services. showEditor fixes the order:
 * setServices, then load, then the modal dialog, then save, run before dispose and only when the
 * result is 1. The fLoading flag lets load and productChanged refill the product and edition
 * combos without their listeners clearing the chosen license. When a new customer's e-mail address
 * matches a known customer, save updates the known customer in its place.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.gui.comp.ActionTypeComboBox;
import com.jp.app.protection.entmanager.gui.comp.ProductComboBox;
import com.jp.app.protection.entmanager.gui.comp.ProductEditionComboBox;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Records a new license action, or edits one: its customer (a new one, or the known customer of the e-mail
 * address), the product, edition and license (picked or made with SelectLicenseDialog), and the action itself.
 */
public class LicenseActionEditor extends OkCancelHelpDialog {

    JTabbedPane tabbedPane = new JTabbedPane();
    JPanel customerPanel = new JPanel(new GridBagLayout());
    JPanel licensePanel = new JPanel(new GridBagLayout());
    JPanel actionPanel = new JPanel(new GridBagLayout());
    JTextFieldEx emailField = new JTextFieldEx();
    JTextFieldEx firstNameField = new JTextFieldEx();
    JTextFieldEx lastNameField = new JTextFieldEx();
    JTextFieldEx titleField = new JTextFieldEx();
    JTextFieldEx companyField = new JTextFieldEx();
    JTextFieldEx phoneField = new JTextFieldEx();
    JTextFieldEx addressField = new JTextFieldEx();
    JTextFieldEx cityField = new JTextFieldEx();
    JTextFieldEx stateField = new JTextFieldEx();
    JTextFieldEx zipField = new JTextFieldEx();
    JTextFieldEx countryField = new JTextFieldEx();
    JCheckBox contactMeBox = new JCheckBox("Contact me");
    ProductComboBox productCombo = new ProductComboBox();
    ProductEditionComboBox editionCombo = new ProductEditionComboBox();
    JLabel licenseLabel = new JLabel();
    JButton btnSelectLicense = new JButton("Select...");
    ActionTypeComboBox typeCombo = new ActionTypeComboBox();
    /**
     * Indices 0 and 1 show results 0 and 1, and save stores the index itself as the action result.
     */
    JComboBox resultCombo = new JComboBox(new String[] {ComponentUtils.actionResultToString(0),
            ComponentUtils.actionResultToString(1)});
    JTextFieldEx hostField = new JTextFieldEx();
    JTextFieldEx ipField = new JTextFieldEx();
    JTextFieldEx activationKeyField = new JTextFieldEx();
    JTextFieldEx deactivationKeyField = new JTextFieldEx();
    JTextFieldEx failReasonField = new JTextFieldEx();
    JTextFieldEx argumentsField = new JTextFieldEx();

    protected ProductService fProductService;
    protected ProductEditionService fEditionService;
    protected CustomerService fCustomerService;
    protected LicenseService fLicenseService;
    protected LicenseActionService fActionService;

    protected LicenseAction fAction;
    protected Customer fCustomer;
    protected License fLicense;
    /**
     * True while code refills the combos; their listeners then skip productChanged and
     * setLicense(null).
     */
    protected boolean fLoading;

    public LicenseActionEditor(Component parent, String title) {
        super(JOptionPane.getFrameForComponent(parent), title, true);
        btnHelp.setVisible(false);
        int row = 0;
        addRow(customerPanel, row++, "E-mail:", emailField);
        addRow(customerPanel, row++, "First name:", firstNameField);
        addRow(customerPanel, row++, "Last name:", lastNameField);
        addRow(customerPanel, row++, "Title:", titleField);
        addRow(customerPanel, row++, "Company:", companyField);
        addRow(customerPanel, row++, "Phone:", phoneField);
        addRow(customerPanel, row++, "Address:", addressField);
        addRow(customerPanel, row++, "City:", cityField);
        addRow(customerPanel, row++, "State:", stateField);
        addRow(customerPanel, row++, "Zip:", zipField);
        addRow(customerPanel, row++, "Country:", countryField);
        addRow(customerPanel, row++, "", contactMeBox);
        row = 0;
        addRow(licensePanel, row++, "Product:", productCombo);
        addRow(licensePanel, row++, "Edition:", editionCombo);
        addRow(licensePanel, row++, "License:", licenseLabel);
        addRow(licensePanel, row++, "", btnSelectLicense);
        row = 0;
        addRow(actionPanel, row++, "Action type:", typeCombo);
        addRow(actionPanel, row++, "Result:", resultCombo);
        addRow(actionPanel, row++, "Host name:", hostField);
        addRow(actionPanel, row++, "IP address:", ipField);
        addRow(actionPanel, row++, "Activation key:", activationKeyField);
        addRow(actionPanel, row++, "Deactivation key:", deactivationKeyField);
        addRow(actionPanel, row++, "Fail reason:", failReasonField);
        addRow(actionPanel, row++, "Arguments:", argumentsField);
        tabbedPane.addTab("Customer", customerPanel);
        tabbedPane.addTab("License", licensePanel);
        tabbedPane.addTab("Action", actionPanel);
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        getContentPane().add(tabbedPane, "Center");
        // A new action starts with result 1 selected; load overrides this for an existing action.
        resultCombo.setSelectedIndex(1);
        productCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A product change made by the user reloads the editions and drops the license,
                // which belonged to the old product.
                if (!fLoading)
                    productChanged();
            }
        });
        editionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any edition change made by the user clears the chosen license, so the label
                // shows "(none)".
                if (!fLoading)
                    setLicense(null);
            }
        });
        btnSelectLicense.setMnemonic('S');
        btnSelectLicense.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectLicense();
            }
        });
        setInitialFocus(emailField);
    }

    protected void addRow(JPanel panel, int row, String label, JComponent field) {
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 0, 0, 5), 0, 0));
        // Buttons and check boxes keep their natural size; every other field stretches across
        // column 1, which takes all extra width.
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                field instanceof JButton || field instanceof JCheckBox ? GridBagConstraints.NONE
                        : GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    }

    protected void setServices(ProductService productService, ProductEditionService editionService,
            CustomerService customerService, LicenseService licenseService, LicenseActionService actionService) {
        fProductService = productService;
        fEditionService = editionService;
        fCustomerService = customerService;
        fLicenseService = licenseService;
        fActionService = actionService;
    }

    /** Shows the action (null for a new one), its customer (null for a new one) and license. */
    protected void load(LicenseAction action, Customer customer, License license) {
        fAction = action;
        // A null customer is replaced by the service's default customer, so fCustomer is never
        // null after load, and isInputValid and save read its id without a check.
        fCustomer = customer != null ? customer : fCustomerService.getDefaultCustomer();
        emailField.setText(fCustomer.getEmail());
        firstNameField.setText(fCustomer.getFirstName());
        lastNameField.setText(fCustomer.getLastName());
        titleField.setText(fCustomer.getTitle());
        companyField.setText(fCustomer.getCompany());
        phoneField.setText(fCustomer.getPhone());
        addressField.setText(fCustomer.getAddress());
        cityField.setText(fCustomer.getCity());
        stateField.setText(fCustomer.getState());
        zipField.setText(fCustomer.getZip());
        countryField.setText(fCustomer.getCountry());
        contactMeBox.setSelected(fCustomer.getContactMe());
        // Set before the combos are refilled, so the events their new selections fire do not clear
        // the license passed in.
        fLoading = true;
        productCombo.setProducts(fProductService.listActiveProducts());
        // With no license, the product is whatever the new model selected: the first active
        // product, or null when there is none.
        Product product = license != null ? license.getProduct() : productCombo.getSelectedProduct();
        productCombo.setSelectedItem(product);
        loadEditions(product);
        if (license != null)
            editionCombo.setSelectedEdition(license.getEdition());
        fLoading = false;
        // Runs after fLoading is reset and the combos have settled, so this is the license the
        // form keeps.
        setLicense(license);
        if (action != null) {
            typeCombo.setSelectedValue(action.getActionType());
            // Any result other than 0 is shown as index 1, so saving such an action stores 1.
            resultCombo.setSelectedIndex(action.getActionResult() == 0 ? 0 : 1);
            hostField.setText(action.getHostName());
            ipField.setText(action.getIpAddress());
            activationKeyField.setText(action.getActivationKey());
            deactivationKeyField.setText(action.getDeactivationKey());
            failReasonField.setText(action.getFailReason());
            argumentsField.setText(action.getArguments());
        }
    }

    protected void loadEditions(Product product) {
        // A null product gives an empty edition list, which still gets the "<any>" item when the
        // combo allows empty.
        editionCombo.setEditions(product == null ? new java.util.ArrayList() : fEditionService.listActiveEditions(product));
    }

    protected void productChanged() {
        // The flag covers only the reload; setLicense(null) is then called directly, so the
        // license is cleared exactly once.
        fLoading = true;
        loadEditions(productCombo.getSelectedProduct());
        fLoading = false;
        setLicense(null);
    }

    protected void setLicense(License license) {
        fLicense = license;
        // The label shows the id, the type name, the license number (blank when null) and the
        // summary, separated by spaces; a null license shows "(none)".
        licenseLabel.setText(license == null ? "(none)" : license.getId() + " "
                + ComponentUtils.getLicenseTypeName(license.getLicenseType()) + " "
                + (license.getLicenseNumber() == null ? "" : license.getLicenseNumber()) + " "
                + ComponentUtils.getLicenseSummary(license));
    }

    protected void selectLicense() {
        Product product = productCombo.getSelectedProduct();
        // Without a product nothing opens, and a cancelled selection (null) keeps the current
        // license.
        if (product != null) {
            License license = SelectLicenseDialog.selectLicense(this, product, editionCombo.getSelectedEdition(),
                    fLicenseService);
            if (license != null)
                setLicense(license);
        }
    }

    protected boolean isInputValid() {
        String error = null;
        JComponent focus = null;
        String email = emailField.getText();
        // The address is required. For a stored customer, a non-null result of
        // findCustomerByNameAndId with the address and that customer's id is reported as a clash.
        // Names are required unless this is a new customer whose address a known customer already
        // has, because save then keeps that customer's names. Example: a new customer with a known
        // address and empty name fields passes, and the known first and last names survive.
        if (email.length() == 0)
            error = "Enter the e-mail address of the customer.";
        else if (fCustomer.getId() != null
                && fCustomerService.findCustomerByNameAndId(email, fCustomer.getId().intValue()) != null)
            error = "Another customer has the e-mail address " + email + ".";
        else if ((firstNameField.getText().length() == 0 || lastNameField.getText().length() == 0)
                && (fCustomer.getId() != null || fCustomerService.findCustomerByName(email) == null))
            error = "Enter the first and last name of the customer.";
        // Every customer error selects tab 0 and focuses the e-mail field, even when the names are
        // what is missing; the license check runs only after the customer checks pass.
        if (error != null) {
            tabbedPane.setSelectedIndex(0);
            focus = emailField;
        } else if (fLicense == null) {
            error = "Select the license of the action.";
            tabbedPane.setSelectedIndex(1);
            focus = btnSelectLicense;
        }
        if (error != null) {
            focus.requestFocus();
            ComponentUtils.showError(error);
            return false;
        }
        // Once these checks pass, the base dialog's validation decides.
        return super.isInputValid();
    }

    /**
     * Writes the fields into the customer (the known one of the e-mail address for a new one, which keeps what the
     * form leaves empty) and the action.
     */
    protected LicenseAction save() {
        Customer customer = fCustomer;
        if (customer.getId() == null) {
            // Only a new customer (no id) is looked up by address; a stored customer keeps its own
            // record even when its address was edited.
            Customer known = fCustomerService.findCustomerByName(emailField.getText());
            if (known != null)
                customer = known;
        }
        // known is true exactly when a stored customer replaced the new one from load; the text
        // fields then overwrite its values only where the form has text.
        boolean known = customer != fCustomer;
        customer.setEmail(emailField.getText());
        // With known true, an empty First name field keeps the stored first name; with known
        // false, it sets the first name to the empty string.
        customer.setFirstName(text(firstNameField, customer.getFirstName(), known));
        customer.setLastName(text(lastNameField, customer.getLastName(), known));
        customer.setTitle(text(titleField, customer.getTitle(), known));
        customer.setCompany(text(companyField, customer.getCompany(), known));
        customer.setPhone(text(phoneField, customer.getPhone(), known));
        customer.setAddress(text(addressField, customer.getAddress(), known));
        customer.setCity(text(cityField, customer.getCity(), known));
        customer.setState(text(stateField, customer.getState(), known));
        customer.setZip(text(zipField, customer.getZip(), known));
        customer.setCountry(text(countryField, customer.getCountry(), known));
        // The check box is written as is, even for a known customer.
        customer.setContactMe(contactMeBox.isSelected());
        LicenseAction action = fAction;
        if (action == null) {
            // A new action is created through recordAction, and every field is then written again
            // below, so the form's values override what recordAction set.
            action = fActionService.recordAction(customer, fLicense, typeCombo.getSelectedValue(), 1,
                    resultCombo.getSelectedIndex(), null);
            // Turns on the bit of value 2 in the action's options and keeps the other bits.
            action.setOptions(action.getOptions() | 2);
        }
        action.setCustomer(customer);
        action.setLicense(fLicense);
        action.setActionType(typeCombo.getSelectedValue());
        action.setActionResult(resultCombo.getSelectedIndex());
        action.setHostName(hostField.getText());
        action.setIpAddress(ipField.getText());
        action.setActivationKey(activationKeyField.getText());
        action.setDeactivationKey(deactivationKeyField.getText());
        action.setFailReason(failReasonField.getText());
        action.setArguments(argumentsField.getText());
        // Returns what saveAction returns, which showEditor passes on to the caller.
        return fActionService.saveAction(action);
    }

    /** The field's text, or the value kept where the field is empty. */
    protected static String text(JTextFieldEx field, String value, boolean keep) {
        // Example: with keep true, an empty field gives value and a field holding "x" gives "x";
        // with keep false, the result is always the field's text, even "".
        return keep && field.getText().length() == 0 ? value : field.getText();
    }

    protected static LicenseAction showEditor(Component parent, String title, LicenseAction action, Customer customer,
            License license, ProductService productService, ProductEditionService editionService,
            CustomerService customerService, LicenseService licenseService, LicenseActionService actionService) {
        LicenseActionEditor editor = new LicenseActionEditor(parent, title);
        editor.setServices(productService, editionService, customerService, licenseService, actionService);
        editor.load(action, customer, license);
        editor.pack();
        editor.positionDialog();
        editor.setVisible(true);
        // save runs before dispose, while the fields still hold the user's input; any other result
        // returns null without calling save.
        LicenseAction result = editor.getResult() == 1 ? editor.save() : null;
        editor.dispose();
        return result;
    }

    /** A new license action of the customer and license (either new when null), in the unit of work; or null. */
    public static LicenseAction createAction(Component parent, Customer customer, License license,
            AccountService accountService, ProductService productService, ProductEditionService editionService,
            CustomerService customerService, LicenseService licenseService, LicenseActionService actionService) {
        // Customer and license may be null; load then uses the default customer and leaves the
        // license unset until one is selected.
        return showEditor(parent, "New License Action", null, customer, license, productService, editionService,
                customerService, licenseService, actionService);
    }

    /** The action edited, in the unit of work; or null when cancelled. */
    public static LicenseAction editAction(Component parent, LicenseAction action, AccountService accountService,
            ProductService productService, ProductEditionService editionService, CustomerService customerService,
            LicenseService licenseService, LicenseActionService actionService) {
        // action must not be null; its own customer and license fill the form, so editing starts
        // from their current values.
        return showEditor(parent, "Edit License Action", action, action.getCustomer(), action.getLicense(),
                productService, editionService, customerService, licenseService, actionService);
    }
}
