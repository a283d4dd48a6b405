/*
 * Declares account listing, lookup by name, bulk import and a validity check, alongside the
 * generic persistence operations.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.entity.Account;

import java.util.List;

public  interface AccountService extends GenericService {
    List listAccounts();
    List listAccountNames();
    Account findAccountByName(String name);
    Account getCurrentAccount();
    void importAccounts(List accounts);
    boolean isAccountValid( Account account);
}
