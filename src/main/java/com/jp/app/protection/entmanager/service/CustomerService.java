/*
 * Declares customer lookup by id, by name or by both, listing that is unfiltered or grid-filtered,
 * and a default customer.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.comp.grid.filter.GridFilter;

import java.util.List;

public interface CustomerService extends GenericService {
    Customer findCustomerById(int id);
    Customer findCustomerByName( String name);
    Customer findCustomerByNameAndId( String name, int id);
    List listCustomers();
    /**
     * Listing is narrowed both by an array of licenses and by a GridFilter from the grid
     * component.
     */
    List listCustomersForLicenses( License[] licenses, GridFilter filter);
    List listCustomersFiltered( GridFilter filter);
    Customer getDefaultCustomer();
}
