/*
 * Maps the Account contract onto the ACCOUNT table through JPA annotations, with named queries for
 * all accounts ordered by login, only active ones, and a case-insensitive lookup by login. Each
 * query carries the toplink.refresh hint, so the entities it returns are refreshed from the
 * database. Two accounts count as equal when their ids match, or else when their logins match
 * ignoring case, and toString builds its text from two masked labels unmasked once at class load.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Account;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

@Entity
@Table(name = "ACCOUNT")
@NamedQueries({
        // Account.findByLogin takes the named parameter :login, and applying LOWER to both sides
        // lets "Admin" find a row stored as "admin".
        @NamedQuery(name = "Account.findAll", query = "SELECT a FROM AccountJPAImpl a ORDER BY a.accountLogin", hints = { @QueryHint(name = "toplink.refresh", value = "True") }),
        @NamedQuery(name = "Account.findActive", query = "SELECT a FROM AccountJPAImpl a WHERE a.active=true ORDER BY a.accountLogin", hints = { @QueryHint(name = "toplink.refresh", value = "True") }),
        @NamedQuery(name = "Account.findByLogin", query = "SELECT a FROM AccountJPAImpl a WHERE LOWER(a.accountLogin)=LOWER(:login)", hints = { @QueryHint(name = "toplink.refresh", value = "True") }) })
public class AccountJPAImpl implements Account, Serializable {

    private static final long serialVersionUID = 1L;

    // No generation strategy is declared, so the id must be assigned before the entity is
    // persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    @Basic(optional = false)
    @Column(name = "ACCOUNT_LOGIN")
    private String accountLogin;

    @Basic(optional = false)
    @Column(name = "ACTIVE")
    private boolean active;

    @Column(name = "ACCOUNT_PASSWORD")
    private String accountPassword;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "ALLOWED_IP_ADDRESS")
    private String allowedIpAddress;

    public AccountJPAImpl() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAccountLogin() {
        return accountLogin;

    }

    public void setAccountLogin(String accountLogin) {
        this.accountLogin = accountLogin;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public String getName() {
        return name;

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAllowedIpAddress() {
        return allowedIpAddress;
    }

    public void setAllowedIpAddress(String allowedIpAddresses) {
        this.allowedIpAddress = allowedIpAddresses;
    }

    public int hashCode() {
        // Uses the id when set, else the login, else the identity hash, so setting the id after
        // the object is in a hash set changes its hash.
        return id == null ? accountLogin == null ? super.hashCode() : accountLogin.hashCode() : id.hashCode();
    }

    public boolean equals(Object o) {
        if (!(o instanceof AccountJPAImpl)) {
            return (false);
        }

        AccountJPAImpl tester = (AccountJPAImpl) o;

        // Matches on non-null equal ids first, else on non-null logins equal ignoring case; an
        // account with id 3 and login "Bob" equals one with id 7 and login "bob".
        return (getId() != null && tester.getId() != null && getId().equals(tester.getId()))
                || (getAccountLogin() != null && tester.getAccountLogin() != null && getAccountLogin().equalsIgnoreCase(
                        tester.getAccountLogin()));
    }

    public String toString() {
        // A null id or login appears as the text "null" in the result.
        return (LABELS[0] + id + LABELS[1] + accountLogin + "");
    }

    // Both labels are unmasked once, during class initialization.
    private static final String[] LABELS = new String[] { decode("O]\u0010T\n`J(R\u001b3"), decode("\"\u001e\u001fT\u0018gPN") };

    // Unmasks a string XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        // The key repeats every five characters: index 0 uses 14 and index 6 uses 6 % 5 = 1, so
        // 62; running the same pass twice gives back the input, since XOR undoes itself.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 59;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning returns the pooled canonical String for the unmasked text.
        return new String(chars).intern();
    }

}
