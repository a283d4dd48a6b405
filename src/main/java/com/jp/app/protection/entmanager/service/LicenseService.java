/*
 * Declares license creation, lookup and listing. Licenses are built either from product and
 * edition objects or from a key and names, and can be listed whole, filtered, per customer or per
 * edition.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.comp.grid.filter.GridFilter;

import java.util.List;

public interface LicenseService extends GenericService {
    License findLicenseById(int id);
    /**
     * Takes entity objects, whereas createLicenseByKey takes the product and edition as name
     * strings in a different parameter order.
     */
    License createLicense( Product product, ProductEdition edition, int licenseCount, int durationDays, String licenseKey, int additionalCount);
    License createLicenseByKey(String licenseKey, String productName, int additionalCount, int durationDays, String editionName);
    List listLicenses();
    List listLicensesFiltered( GridFilter filter);
    List listLicensesForCustomers( Customer[] customers, GridFilter filter);
    List listLicensesForEdition( Product product, ProductEdition edition);
    /**
     * Limits come back as an int array; the ForCount variant adds an Integer selector.
     */
    int[] getLicenseLimits( License license);
    int[] getLicenseLimitsForCount( License license, Integer countType);
    License findLicenseForEdition( Product product, ProductEdition edition);
}
