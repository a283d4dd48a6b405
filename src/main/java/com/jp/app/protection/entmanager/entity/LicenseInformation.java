/*
 * Declares a license's details: id, license number, issue and expiry dates, an integer state and a
 * user count. Expiry date and state each have a parallel string form with its own setter, and
 * nothing here keeps each pair in step.
 */
package com.jp.app.protection.entmanager.entity;

import java.util.Date;

public interface LicenseInformation {
    public Date getExpireDate();

    public String getExpireDateStr();

    public Integer getId();

    public Date getIssueDate();

    public String getLicenseNumber();

    public int getState();

    public String getStateStr();

    public int getUserCount();

    public void setExpireDate(Date expireDate);

    public void setExpireDateStr(String expireDateStr);

    public void setId(Integer id);

    public void setIssueDate(Date issueDate);

    public void setLicenseNumber(String licenseNumber);

    public void setState(int state);

    public void setStateStr(String stateStr);

    public void setUserCount(int userCount);
}
