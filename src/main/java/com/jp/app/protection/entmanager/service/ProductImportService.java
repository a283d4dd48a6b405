/*
 * Declares importing products and licenses in one call with an overwrite flag. It returns a result
 * holding an error flag and message plus statistics for each product.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.Product;

import java.beans.beancontext.BeanContextChild;
import java.util.List;

public interface ProductImportService extends BeanContextChild {

    ProductImportResult importProducts(List products, List licenses, boolean overwriteExisting);

    interface ProductImportResult {
        List getProducStatistincs();
        boolean isError();
        String getErrorMessage();
    }

    interface ProductStatistic {
        Product getProduct();
        boolean isAdded();
        List getAccountStatistics();
        List getEmailTemplates();
    }

    /**
     * Each account statistic pairs one account with whether the import added it.
     */
    interface AccountStatistic {
        Account getAccount();
        boolean isAdded();
    }
}
