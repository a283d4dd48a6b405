package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.impl.CustomerJPAImpl;
import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.comp.grid.filter.GridFilter;
import com.jp.app.protection.entmanager.service.CustomerService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Customers are known by their e-mail address.
 */
public class CustomerServiceJPAImpl extends AbstractEntityManagerService implements CustomerService {

    public Customer findCustomerById(int id) {
        return entityManager.find(CustomerJPAImpl.class, id);
    }

    /** The customer with this e-mail address (any case), or null. */
    public Customer findCustomerByName(String name) {
        return (Customer) first(list("SELECT c FROM CustomerJPAImpl c WHERE c.emailU=:email", "email", upper(name)));
    }

    /** Another customer than the one of this id with this e-mail address, or null. */
    public Customer findCustomerByNameAndId(String name, int id) {
        return (Customer) first(list("SELECT c FROM CustomerJPAImpl c WHERE c.emailU=:email AND c.id<>:id", "email",
                upper(name), "id", id));
    }

    public List listCustomers() {
        return named("Customer.findAll");
    }

    /** The customers with actions on these licenses. */
    public List listCustomersForLicenses(License[] licenses, GridFilter filter) {
        return applyFilter(list("SELECT DISTINCT a.customer FROM LicenseActionJPAImpl a WHERE a.license IN :licenses",
                "licenses", Arrays.asList(licenses)), filter, "customer.");
    }

    public List listCustomersFiltered(GridFilter filter) {
        return applyFilter(listCustomers(), filter, "customer.");
    }

    /** A new customer. */
    public Customer getDefaultCustomer() {
        Customer customer = new CustomerJPAImpl();
        customer.setAccessed(new Date());
        return customer;
    }

    static String upper(String s) {
        return s == null ? null : s.toUpperCase();
    }

    /** Entity listener of CustomerJPAImpl (orm.xml): before each insert and update. */
    public static class SearchFields {
        public void fill(Object customer) {
            fillSearchFields((Customer) customer);
        }
    }

    /** The upper-case copies the searches use, and the e-mail domain. */
    static void fillSearchFields(Customer customer) {
        customer.setEmailU(upper(customer.getEmail()));
        customer.setEmailDomain(ComponentUtils.emailDomain(customer.getEmail()));
        customer.setFirstNameU(upper(customer.getFirstName()));
        customer.setLastNameU(upper(customer.getLastName()));
        customer.setCompanyU(upper(customer.getCompany()));
        if (customer.getAccessed() == null) {
            customer.setAccessed(new Date());
        }
    }
}
