package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.impl.AccountJPAImpl;
import com.jp.app.protection.entmanager.service.AccountService;

import dev.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountServiceJPAImpl extends AbstractEntityManagerService implements AccountService {

    public List listAccounts() {
        return named("Account.findAll");
    }

    public List listAccountNames() {
        List names = new ArrayList();
        for (Iterator it = listAccounts().iterator(); it.hasNext();) {
            names.add(((Account) it.next()).getAccountLogin());
        }
        return names;
    }

    /** The account of this login (any case), or null. */
    public Account findAccountByName(String name) {
        return (Account) first(named("Account.findByLogin", "login", name));
    }

    /** A new, active account: the one the account editor starts from. */
    public Account getCurrentAccount() {
        Account account = new AccountJPAImpl();
        account.setActive(true);
        return account;
    }

    /** Saves the accounts in the unit of work. */
    public void importAccounts(List accounts) {
        for (Iterator it = accounts.iterator(); it.hasNext();) {
            save(it.next());
        }
    }

    /** An account needs a login that no other account has. */
    public boolean isAccountValid(Account account) {
        if (StringUtil.isBlank(account.getAccountLogin())) {
            return false;
        }
        Account other = findAccountByName(account.getAccountLogin());
        return other == null || other.getId().equals(account.getId());
    }
}
