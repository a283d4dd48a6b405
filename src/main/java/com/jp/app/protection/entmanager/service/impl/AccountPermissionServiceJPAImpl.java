/*
 * Reads account permissions through named queries, by account or by product. It creates new
 * permissions bound to an account and saves or removes them through the shared transaction of
 * AbstractEntityManagerService.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.impl.AccountPermissionJPAImpl;
import com.jp.app.protection.entmanager.service.AccountPermissionService;

import java.util.List;

public class AccountPermissionServiceJPAImpl extends AbstractEntityManagerService implements AccountPermissionService {

    /** The permissions of the account, by product description. */
    public List listProductsForAccount(Account account) {
        return named("AccountPermission.findByAccount", "account", account);
    }

    /** The permissions given on the product. */
    public List listAccountsForProduct(Product product) {
        return named("AccountPermission.findByProduct", "product", product);
    }

    /** A new permission for the account. */
    public AccountPermission getAccountPermission(Account account) {
        // The new permission has no identifier yet, so savePermission's load persists it.
        AccountPermission permission = new AccountPermissionJPAImpl();
        permission.setAccount(account);
        return permission;
    }

    public AccountPermission savePermission(AccountPermission permission) {
        // For a stored permission, load returns the managed instance that find gives for its id,
        // not the object passed in.
        return (AccountPermission) load(permission);
    }

    public void removePermission(AccountPermission permission) {
        // A detached permission is merged first so that remove gets a managed instance.
        remove(permission);
    }
}
