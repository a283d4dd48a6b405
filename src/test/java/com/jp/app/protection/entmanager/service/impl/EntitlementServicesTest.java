/*
 * Exercises the application's services directly, each test on its own newly created in-memory
 * Derby database. Services come from a JPAServiceInitializer.Context through the BeanContext
 * service API, with a plain child bean as the requester. Most tests first import product P1 with
 * two editions and an account, then create licences, actions, customers or templates and make them
 * permanent with ToggleableService.enable, while disable drops what is pending. Covered are the
 * built-in administrator's login, finders and grid filters, commit and rollback, licence action
 * rules, saved properties, and stored licence bytes.
 */
package com.jp.app.protection.entmanager.service.impl;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.entity.StoredLicense;
import com.jp.app.protection.entmanager.entity.User;
import com.jp.app.protection.entmanager.entity.impl.AccountJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductEditionJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.security.EntityPermission;
import com.jp.app.protection.entmanager.service.AccountPermissionService;
import com.jp.app.protection.entmanager.service.AccountService;
import com.jp.app.protection.entmanager.service.AuthenticationService;
import com.jp.app.protection.entmanager.service.ConfigPropertiesService;
import com.jp.app.protection.entmanager.service.CustomerService;
import com.jp.app.protection.entmanager.service.LicenseActionService;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.service.ProductEmailService;
import com.jp.app.protection.entmanager.service.ProductImportService;
import com.jp.app.protection.entmanager.service.ProductService;
import com.jp.app.protection.entmanager.service.StoredLicenseStore;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.app.protection.entmanager.service.UserService;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.GridFilter;

import java.beans.beancontext.BeanContextChildSupport;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Entitlement Manager's services over a new in-memory Derby database, reached through the BeanContext. */
public class EntitlementServicesTest {

    /**
     * Counter for the database names em1, em2 and so on; static because each test runs on a new
     * instance of this class.
     */
    private static int databases;

    private JPAServiceInitializer initializer;

    private JPAServiceInitializer.Context context;

    /**
     * The requester passed to getService; it is added to the context before any service is asked
     * for.
     */
    private final BeanContextChildSupport child = new BeanContextChildSupport();

    /**
     * getService needs a revocation listener; revocations are ignored here.
     */
    private final BeanContextServiceRevokedListener revoked = new BeanContextServiceRevokedListener() {
        public void serviceRevoked(BeanContextServiceRevokedEvent event) {
        }
    };

    @Before
    public void openDatabase() {
        Map properties = new HashMap();
        // A different memory database per test; create=true makes Derby create it on connect.
        properties.put("javax.persistence.jdbc.url", "jdbc:derby:memory:em" + (++databases) + ";create=true");
        context = new JPAServiceInitializer.Context();
        initializer = new JPAServiceInitializer(properties);
        // Initializer and child join the context before initialize, and the services must report
        // ready afterwards.
        context.add(initializer);
        context.add(child);
        initializer.initialize();
        assertTrue(initializer.isReady());
    }

    @After
    public void closeDatabase() {
        initializer.close();
    }

    /**
     * Casts the service found for the child to the requested type; no selector is passed.
     */
    private <T> T service(Class<T> serviceClass) throws Exception {
        return serviceClass.cast(context.getService(child, this, serviceClass, null, revoked));
    }

    /**
     * column is the grid's model column index; binary says whether the operator takes a value, so
     * the unary isTrue is given null.
     */
    private static FilterCondition condition(int column, String operator, boolean binary, String value) {
        FilterCondition condition = new FilterCondition();
        condition.setColumnModelIndex(column);
        condition.setOperator(new FilterOperator(operator, operator, binary));
        condition.setValue(value);
        return condition;
    }

    /** Imports product P1 (editions STD, PRO; account "shop") and commits. */
    private Product importProduct() throws Exception {
        ProductJPAImpl product = new ProductJPAImpl();
        product.setId("P1");
        product.setDescription("Product One");
        product.setMajorVersion(2);
        ProductEditionJPAImpl std = new ProductEditionJPAImpl();
        std.setCode("STD");
        std.setDescription("Standard");
        ProductEditionJPAImpl pro = new ProductEditionJPAImpl();
        pro.setCode("PRO");
        pro.setDescription("Professional");
        // PRO is marked deleted, yet both editions are still listed and PRO can still be found by
        // name.
        pro.setDeleted(true);
        product.setEditions(Arrays.asList(std, pro));
        AccountJPAImpl account = new AccountJPAImpl();
        account.setAccountLogin("shop");
        account.setActive(true);
        // The account is imported with P1, and the first statistic must show both product and
        // account as added.
        ProductImportService.ProductImportResult result = service(ProductImportService.class)
                .importProducts(Collections.singletonList(product), Collections.singletonList(account), false);
        assertFalse(result.getErrorMessage(), result.isError());
        ProductImportService.ProductStatistic statistic = (ProductImportService.ProductStatistic) result
                .getProducStatistincs().get(0);
        assertTrue(statistic.isAdded());
        assertTrue(((ProductImportService.AccountStatistic) statistic.getAccountStatistics().get(0)).isAdded());
        return service(ProductService.class).findProductByName("P1");
    }

    private Customer newCustomer(String email, String lastName) throws Exception {
        // Only e-mail and names are set on the service's default customer.
        Customer customer = service(CustomerService.class).getDefaultCustomer();
        customer.setEmail(email);
        customer.setFirstName("Ann");
        customer.setLastName(lastName);
        return customer;
    }

    @Test
    public void newDatabaseHasTheAdministratorWhoAloneLogsIn() throws Exception {
        AuthenticationService authentication = service(AuthenticationService.class);
        // Login ignores case: ADMIN finds the admin user that comes with a new database.
        AuthenticationService.AuthenticationResult result = authentication.authenticate("ADMIN", "admin");
        assertNotNull(result);
        assertEquals(0, result.getUser().getRole());
        // Role 0 gets EntityPermission.ALL, which implies permission 4L, the value role 1 is
        // given.
        assertTrue(result.getPermissions().implies(new EntityPermission(4L)));
        assertNull(authentication.authenticate("admin", "wrong"));
        assertNull(authentication.authenticate("nobody", "admin"));
        // A null password is refused rather than failing.
        assertNull(authentication.authenticate("admin", null));
    }

    @Test
    public void findersAndGridFilters() throws Exception {
        Product product = importProduct();
        ProductEditionService editions = service(ProductEditionService.class);
        assertEquals(2, editions.listEditionsForProduct(product).size());
        assertEquals("STD", editions.getDefaultEdition(product).getCode());
        assertEquals("Professional", editions.findEditionByProductAndName("P1", "PRO").getDescription());
        assertEquals(1, service(AccountPermissionService.class).listAccountsForProduct(product).size());

        LicenseService licenses = service(LicenseService.class);
        LicenseActionService actions = service(LicenseActionService.class);
        ProductEdition std = editions.findEditionByName(product, "STD");
        License first = licenses.createLicense(product, std, 1, 0, "AAA-1", 0);
        License second = licenses.createLicense(product, null, 5, 30, "BBB-2", 1);
        // Records a GET action for ann on the first licence, which the customer filters below
        // find.
        actions.recordAction(newCustomer("ann@example.com", "Smith"), first, ComponentUtils.ACTION_GET, 1, 1, null);
        ProductEmailService mails = service(ProductEmailService.class);
        // After load the template is stored with its edition and, given no major version, -1.
        EmailMessage template = mails.getEmailMessage(product);
        template.setEdition(std);
        template.setSubject("Your license");
        mails.load(template);
        // The object from getCurrentUser, renamed clerk and imported, becomes a second user next
        // to admin.
        User user = service(UserService.class).getCurrentUser();
        user.setLogin("clerk");
        service(UserService.class).importUsers(Arrays.asList(user));
        // Commits everything pending, so the checks below read stored data.
        service(ToggleableService.class).enable();
        EmailMessage stored = (EmailMessage) mails.listEmailTemplates(product).get(0);
        assertEquals("STD", stored.getEdition().getCode());
        assertEquals(-1, stored.getProductMajorVersion());
        assertEquals(2, service(UserService.class).listUsers().size());
        AccountService accounts = service(AccountService.class);
        // Account lookup ignores case: SHOP finds shop.
        assertTrue(accounts.isAccountValid(accounts.findAccountByName("SHOP")));
        Account copy = accounts.getCurrentAccount();
        copy.setAccountLogin("Shop");
        // The account from getCurrentAccount, given the login Shop that differs from the stored
        // shop only in case, is not valid.
        assertFalse(accounts.isAccountValid(copy));

        CustomerService customers = service(CustomerService.class);
        // Customer lookup by e-mail ignores case, and LastNameU holds the last name in upper case.
        Customer ann = customers.findCustomerByName("ANN@example.COM");
        assertEquals("SMITH", ann.getLastNameU());
        assertTrue(new java.util.HashSet<>(Arrays.asList(ann)).contains(newCustomer("ANN@example.com", "Smith"))); // equal by e-mail
        // With ann's own id given, the lookup finds no customer.
        assertNull(customers.findCustomerByNameAndId("ann@example.com", ann.getId()));
        ((Customer) service(ToggleableService.class).processWith(ann, ann.getId())).setLastName("Jones");
        service(ToggleableService.class).enable();
        // Editing the object from processWith and committing updates the upper-case column, read
        // here straight from the table.
        assertEquals("JONES", initializer.entityManager.createNativeQuery("SELECT LAST_NAME_U FROM CUSTOMER")
                .getSingleResult());
        // Only the first licence has edition STD and an action by ann.
        assertEquals(Arrays.asList(first), licenses.listLicensesForEdition(product, std));
        assertEquals(first, licenses.findLicenseForEdition(product, std));
        assertEquals(Arrays.asList(first), licenses.listLicensesForCustomers(new Customer[] {ann}, null));

        GridFilter filter = new GridFilter();
        // Column 16 holds licence numbers here: equal BBB-2 finds the second licence.
        filter.addCondition(condition(16, "equal", true, "BBB-2"));
        assertEquals(Arrays.asList(second), licenses.listLicensesFiltered(filter));
        // With match-all, adding startsWith AAA finds nothing, as no number meets both;
        // setMatchAll(false) makes either condition enough, giving both licences.
        filter.addCondition(condition(16, "startsWith", true, "AAA"));
        assertTrue(licenses.listLicensesFiltered(filter).isEmpty());
        filter.setMatchAll(false);
        assertEquals(2, licenses.listLicensesFiltered(filter).size());

        GridFilter byCustomer = new GridFilter();
        // The same filter, column 4 equal to ann's e-mail plus column 19 isTrue, serves both the
        // action and the customer queries and finds one row in each.
        byCustomer.addCondition(condition(4, "equal", true, "ann@example.com"));
        byCustomer.addCondition(condition(19, "isTrue", false, null));
        assertEquals(1, actions.listActionsByFilter(byCustomer).size());
        assertEquals(1, customers.listCustomersFiltered(byCustomer).size());
        // Column 13 equal Other excludes the only action.
        byCustomer.addCondition(condition(13, "equal", true, "Other"));
        assertTrue(actions.listActionsByFilter(byCustomer).isEmpty());
    }

    @Test
    public void unitOfWorkCommitsAndRollsBack() throws Exception {
        Product product = importProduct();
        ToggleableService unit = service(ToggleableService.class);
        LicenseService licenses = service(LicenseService.class);

        // KEEP is committed by the enable call that follows.
        License kept = licenses.createLicense(product, null, 1, 0, "KEEP", 0);
        unit.enable();
        // DROP is discarded by disable, so only KEEP is listed.
        License dropped = licenses.createLicense(product, null, 1, 0, "DROP", 0);
        unit.disable();
        List numbers = Arrays.asList(((License) licenses.listLicenses().get(0)).getLicenseNumber());
        assertEquals(Arrays.asList("KEEP"), numbers);
        assertEquals(1, licenses.listLicenses().size());

        // Changing the object from update and then calling disable leaves the stored copy count at
        // 1.
        License copy = (License) licenses.update(kept, kept.getId());
        copy.setNumberCopies(7);
        unit.disable();
        assertEquals(1, licenses.findLicenseById(kept.getId()).getNumberCopies());
        // Changing the object from processWith and calling enable stores 7; the following disable
        // has nothing left to drop.
        copy = (License) unit.processWith(kept, kept.getId());
        copy.setNumberCopies(7);
        unit.enable();
        unit.disable();
        assertEquals(7, licenses.findLicenseById(kept.getId()).getNumberCopies());

        // remove followed by disable keeps the licence; remove followed by enable deletes it.
        licenses.remove(licenses.findLicenseById(kept.getId()));
        unit.disable();
        assertNotNull(licenses.findLicenseById(kept.getId()));
        licenses.remove(licenses.findLicenseById(kept.getId()));
        unit.enable();
        assertTrue(licenses.listLicenses().isEmpty());
    }

    @Test
    public void licenseActionRules() throws Exception {
        Product product = importProduct();
        LicenseActionService actions = service(LicenseActionService.class);
        ToggleableService unit = service(ToggleableService.class);
        License license = service(LicenseService.class).createLicense(product, null, 1, 0, "ONE", 0);
        Customer ann = newCustomer("ann@example.com", "Smith");

        // With no action recorded yet, ann may act.
        assertTrue(actions.canPerformAction(ann, license, null));
        // The two activation records differ only in the fifth argument, 1 and 0; countActions for
        // the activation type counts one of them, while listActionsFiltered returns both.
        LicenseAction activation = actions.recordAction(ann, license, ComponentUtils.ACTION_ACTIVATION, 1, 1, null);
        actions.recordAction(ann, license, ComponentUtils.ACTION_ACTIVATION, 1, 0, null);
        unit.enable();
        // Once the activation is committed, ann may not act with null as the third argument, but
        // may with 2.
        assertFalse(actions.canPerformAction(ann, license, null));
        assertTrue(actions.canPerformAction(ann, license, 2));
        assertEquals(1, actions.countActions(ann, license, String.valueOf(ComponentUtils.ACTION_ACTIVATION), null));
        assertEquals(2, actions.listActionsFiltered(new Customer[] {ann}, null, null).size());

        LicenseAction deactivation = actions.recordAction(ann, license, ComponentUtils.ACTION_DEACTIVATION, 1, 1, null);
        // Set one second after the activation, so the deactivation is the latest action.
        deactivation.setTimeStamp(new java.util.Date(activation.getTimeStamp().getTime() + 1000));
        unit.enable();
        // A committed deactivation lets ann act again.
        assertTrue(actions.canPerformAction(ann, license, null));
        assertEquals(deactivation, actions.getLatestAction(ann, license));
        assertEquals(2, actions.countActions(null, license, null, null));
        // Of the two actions counted on the licence, one matches 1 as the last argument.
        assertEquals(1, actions.countActions(null, license, null, 1));

        ((LicenseAction) unit.processWith(deactivation, deactivation.getId())).setActionStatus(false);
        // With the deactivation's status set false and committed, ann is blocked again and the
        // deactivation is no longer the latest action.
        unit.enable();
        assertFalse(actions.canPerformAction(ann, license, null));
        assertNotEquals(deactivation, actions.getLatestAction(ann, license));
        // Since time zero and with true, only the activation is listed for the product.
        assertEquals(Arrays.asList(activation), actions.listActionsForProduct(product, new java.util.Date(0), true));
    }

    @Test
    public void propertiesRoundTrip() throws Exception {
        ConfigPropertiesService config = service(ConfigPropertiesService.class);
        Properties saved = new Properties();
        saved.setProperty("spam.url", "http://127.0.0.1/check");
        saved.setProperty("page.size", "50");
        config.saveProperties(saved);
        saved.remove("page.size");
        saved.setProperty("spam.url", "http://localhost/check");
        // The second save replaces the first: page.size, now absent, is gone after loading, and
        // spam.url has its new value.
        config.saveProperties(saved);
        Properties loaded = new Properties();
        config.loadProperties(loaded);
        assertEquals(saved, loaded);
    }

    @Test
    public void storedLicenseBytesRoundTrip() throws Exception {
        License license = service(LicenseService.class).createLicense(importProduct(), null, 1, 0, "STORE", 0);
        service(ToggleableService.class).enable();
        StoredLicenseStore store = service(StoredLicenseStore.class);
        assertFalse(store.hasStoredLicense(license));
        store.storeLicense(license, new byte[] {1, 2, 3});
        // Storing again replaces the bytes and raises the revision to 2; the stored digest is 20
        // bytes long.
        store.storeLicense(license, new byte[] {4, 5, 6, 7});
        StoredLicense stored = store.getStoredLicense(license);
        assertArrayEquals(new byte[] {4, 5, 6, 7}, stored.getLicenseBytes());
        assertEquals(2, stored.getRevisionNumber());
        assertEquals(20, stored.getDigest().length);
    }
}
