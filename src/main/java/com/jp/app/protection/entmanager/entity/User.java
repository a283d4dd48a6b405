package com.jp.app.protection.entmanager.entity;

import java.util.Date;

/**
 * A user of the Entitlement Manager. Role 0 is the administrator; new users get role 2.
 * The password is kept as a one-way digest (StringUtil.saltedDigestString).
 */
public interface User {

    public Integer getId();

    public void setId(Integer id);

    public String getLogin();

    public void setLogin(String login);

    public String getName();

    public void setName(String name);

    public String getPassword();

    public void setPassword(String password);

    public int getRole();

    public void setRole(int role);

    public boolean getActive();

    public void setActive(boolean active);

    public Date getExpireDate();

    public void setExpireDate(Date expireDate);
}
