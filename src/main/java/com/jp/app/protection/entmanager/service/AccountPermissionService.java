/*
 * Declares persistence operations that link accounts and products through permission records, on
 * top of the generic load, create, update, save and remove operations inherited from
 * GenericService.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;

import java.util.List;

public interface AccountPermissionService extends GenericService {

    List listProductsForAccount(Account account);
    List listAccountsForProduct(Product product);
    AccountPermission getAccountPermission(Account account);
    AccountPermission savePermission(AccountPermission permission);
    void removePermission(AccountPermission permission);
}
