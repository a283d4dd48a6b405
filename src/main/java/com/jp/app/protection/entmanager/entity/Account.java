/*
 * Declares the get/set contract for an account record, which AccountJPAImpl maps onto a database
 * table; ids are nullable Integer objects while the active flag is a primitive boolean that can
 * never be null.
 */
package com.jp.app.protection.entmanager.entity;

public interface Account {

    public Integer getId();

    public void setId(Integer id);

    public String getAccountLogin();

    public void setAccountLogin(String accountId);

    public String getAccountPassword();

    public void setAccountPassword(String accountId);

    public boolean getActive();

    public void setActive(boolean active);

    public String getAllowedIpAddress();

    public void setAllowedIpAddress(String allowedIpAddress);

    public String getDescription();

    public void setDescription(String description);

    public String getName();

    public void setName(String name);
}
