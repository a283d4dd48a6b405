package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.entity.impl.LicenseJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.service.LicenseService;
import com.jp.comp.grid.filter.GridFilter;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LicenseServiceJPAImpl extends AbstractEntityManagerService implements LicenseService {

    public License findLicenseById(int id) {
        return entityManager.find(LicenseJPAImpl.class, id);
    }

    /**
     * A new license in the unit of work: licenseCount copies, expiring after durationDays (none when 0), with the
     * license number licenseKey and additionalCount more copies per activation increment.
     */
    public License createLicense(Product product, ProductEdition edition, int licenseCount, int durationDays,
            String licenseKey, int additionalCount) {
        License license = new LicenseJPAImpl();
        Date now = new Date();
        license.setProduct(product);
        license.setEdition(edition);
        license.setProductMajorVersion(product.getMajorVersion());
        license.setNumberCopies(licenseCount);
        license.setActivationIncrement(additionalCount);
        license.setLicenseNumber(licenseKey);
        license.setIssueDate(now);
        license.setAccessed(now);
        if (durationDays > 0) {
            license.setExpireDate(new Date(now.getTime() + durationDays * 86400000L));
        }
        persist(license);
        return license;
    }

    public License createLicenseByKey(String licenseKey, String productName, int additionalCount, int durationDays,
            String editionName) {
        Product product = entityManager.find(ProductJPAImpl.class, productName);
        ProductEdition edition = editionName == null ? null
                : (ProductEdition) first(named("ProductEdition.findByProduct", "productId", productName, "editionCode",
                        editionName));
        return createLicense(product, edition, 1, durationDays, licenseKey, additionalCount);
    }

    public List listLicenses() {
        return list("SELECT l FROM LicenseJPAImpl l ORDER BY l.id");
    }

    public List listLicensesFiltered(GridFilter filter) {
        return applyFilter(listLicenses(), filter, "license.");
    }

    /** The licenses these customers have actions on. */
    public List listLicensesForCustomers(Customer[] customers, GridFilter filter) {
        return applyFilter(list("SELECT DISTINCT a.license FROM LicenseActionJPAImpl a WHERE a.customer IN :customers",
                "customers", Arrays.asList(customers)), filter, "license.");
    }

    /** The licenses of the product, of the edition when one is given. */
    public List listLicensesForEdition(Product product, ProductEdition edition) {
        if (edition == null) {
            return list("SELECT l FROM LicenseJPAImpl l WHERE l.product=:product ORDER BY l.id", "product", product);
        }
        return list("SELECT l FROM LicenseJPAImpl l WHERE l.product=:product AND l.productEdition=:code ORDER BY l.id",
                "product", product, "code", edition.getCode());
    }

    /** Number of copies and usage limit. */
    public int[] getLicenseLimits(License license) {
        return getLicenseLimitsForCount(license, null);
    }

    /** Number of copies (countType when given) and usage limit. */
    public int[] getLicenseLimitsForCount(License license, Integer countType) {
        return new int[] {countType == null ? license.getNumberCopies() : countType.intValue(), license.getUsageLimit()};
    }

    /** The latest license of the product and edition (the model for a new one), or null. */
    public License findLicenseForEdition(Product product, ProductEdition edition) {
        List licenses = listLicensesForEdition(product, edition);
        return licenses.isEmpty() ? null : (License) licenses.get(licenses.size() - 1);
    }
}
