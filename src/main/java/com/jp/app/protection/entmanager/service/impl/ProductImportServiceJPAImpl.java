/*
 * Persistence goes through store, an anonymous AbstractEntityManagerService, and setEntityManager
 * hands it the EntityManager, so that call must come before importProducts. importProducts walks
 * the products in order, merges each one it may, and passes the managed product to importRelated,
 * which yields one ProductStatistic per product. importRelated scans the whole second list for
 * every product, so each account gets a permission on every imported product. The result keeps the
 * statistics gathered so far even when a RuntimeException ends the run, with that exception's text
 * as the error.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;
import com.jp.app.protection.entmanager.entity.impl.AccountPermissionJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductEditionJPAImpl;
import com.jp.app.protection.entmanager.entity.impl.ProductJPAImpl;
import com.jp.app.protection.entmanager.service.ProductImportService;

import java.beans.beancontext.BeanContextChildSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Imports product definitions in one transaction: each product with its editions (an existing product is replaced
 * only when overwriting), then, for each product, the accounts of the second list (new ones added; each given a
 * permission on the product if it has none) and, for an added product, its e-mail templates from that list (each
 * replacing the product's template of the same licence type, action, version and edition).
 */
public class ProductImportServiceJPAImpl extends BeanContextChildSupport implements ProductImportService {

    /**
     * Used only as the persistence helper; begin, named, list, create and the EntityManager all
     * come from it.
     */
    protected final AbstractEntityManagerService store = new AbstractEntityManagerService() {
    };

    public void setEntityManager(EntityManager entityManager) {
        store.setEntityManager(entityManager);
    }

    public ProductImportResult importProducts(List products, List licenses, boolean overwriteExisting) {
        // This one EntityManager serves find, merge, remove, commit and rollback, so the whole
        // import runs in a single transaction.
        EntityManager em = store.getEntityManager();
        final List statistics = new ArrayList();
        try {
            store.begin();
            for (Iterator it = products.iterator(); it.hasNext();) {
                Product product = (Product) it.next();
                Product stored = em.find(ProductJPAImpl.class, product.getId());
                // With overwriteExisting every product is merged and counted as added; otherwise
                // only products absent from the database are. Example: overwriteExisting false and
                // the product already stored gives added false, the stored product kept unchanged,
                // its editions untouched and its templates from the list skipped.
                boolean added = overwriteExisting || stored == null;
                if (added) {
                    for (Iterator e = product.getEditions().iterator(); e.hasNext();) {
                        ProductEdition edition = (ProductEdition) e.next();
                        // Each edition is tied back to the incoming product and its id before the
                        // merge, so the merged editions carry the product key; an edition of
                        // another implementation class throws ClassCastException and rolls back
                        // the import.
                        edition.setProduct(product);
                        ((ProductEditionJPAImpl) edition).setProductId(product.getId());
                    }
                    // merge returns the managed copy while the incoming object stays detached,
                    // which is why stored replaces it below.
                    stored = em.merge(product);
                }
                product = stored;
                statistics.add(importRelated(em, product, added, licenses));
            }
            // Reached only when every product imported without a RuntimeException; the result then
            // carries no error.
            em.getTransaction().commit();
            return result(statistics, null);
        } catch (RuntimeException e) {
            // Rolling back an inactive EntityTransaction throws IllegalStateException, so the
            // rollback is guarded.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            // Statistics already gathered are still returned even though their changes were rolled
            // back; checked exceptions are not caught here.
            return result(statistics, e.toString());
        }
    }

    /**
     * related mixes Account and EmailMessage objects and any other type is ignored; accounts are
     * handled for every product, templates only when added is true.
     */
    protected ProductStatistic importRelated(EntityManager em, final Product product, final boolean added, List related) {
        final List accounts = new ArrayList();
        final List templates = new ArrayList();
        for (Iterator it = related.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Account) {
                Account account = (Account) o;
                // Accounts match by login, not by id, so for an existing login the stored account
                // is kept and the given one is not saved.
                Account existing = (Account) first(store.named("Account.findByLogin", "login", account.getAccountLogin()));
                final boolean newAccount = existing == null;
                final Account stored = newAccount ? (Account) store.create(account) : existing;
                // A permission is created only when none links this account to this product, so
                // re-importing does not duplicate permissions.
                if (first(store.list("SELECT p FROM AccountPermissionJPAImpl p WHERE p.account=:account AND p.product=:product",
                        "account", stored, "product", product)) == null) {
                    AccountPermission permission = new AccountPermissionJPAImpl();
                    permission.setAccount(stored);
                    permission.setProduct(product);
                    store.create(permission);
                }
                accounts.add(new AccountStatistic() {
                    public Account getAccount() {
                        return stored;
                    }

                    public boolean isAdded() {
                        return newAccount;
                    }
                });
            } else if (o instanceof EmailMessage && added && product.getId().equals(((EmailMessage) o).getProduct().getId())) {
                // Reached only for an added product and a template whose product has the same id;
                // a template with a null product throws NullPointerException in that check.
                EmailMessage template = (EmailMessage) o;
                // A missing edition compares as the empty string, so a template without an edition
                // replaces only stored templates without one.
                String edition = template.getEdition() == null ? "" : template.getEdition().getCode();
                for (Iterator t = store.named("EmailMessage.findByProduct", "product", product).iterator(); t.hasNext();) {
                    EmailMessage m = (EmailMessage) t.next();
                    // Stored templates matching on all four keys are removed before the new one is
                    // created, so the template is replaced rather than doubled.
                    if (m.getLicenseType() == template.getLicenseType() && m.getActionType() == template.getActionType()
                            && m.getProductMajorVersion() == template.getProductMajorVersion()
                            && edition.equals(m.getEdition() == null ? "" : m.getEdition().getCode()))
                        em.remove(m);
                }
                // Re-pointed to the managed product so the created template references the merged
                // row rather than the incoming object.
                template.setProduct(product);
                templates.add(store.create(template));
            }
        }
        return new ProductStatistic() {
            public Product getProduct() {
                return product;
            }

            public boolean isAdded() {
                return added;
            }

            public List getAccountStatistics() {
                return accounts;
            }

            public List getEmailTemplates() {
                return templates;
            }
        };
    }

    /**
     * Null for an empty list; the list itself must not be null.
     */
    protected static Object first(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    protected static ProductImportResult result(final List statistics, final String error) {
        return new ProductImportResult() {
            public List getProducStatistincs() {
                return statistics;
            }

            public boolean isError() {
                return error != null;
            }

            public String getErrorMessage() {
                return error;
            }
        };
    }
}
