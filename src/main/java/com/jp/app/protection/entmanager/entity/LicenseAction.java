package com.jp.app.protection.entmanager.entity;

import dev.model.Entity;

import java.util.Date;

/**
 * A get, activation or deactivation of a license by a customer.
 * Result 1 is success, 0 failure; a disabled action (status false) no longer counts.
 * Options: mask 2 = editable, mask 4 = exported to CRM.
 */
public interface LicenseAction extends Entity {

    public Integer getId();

    public void setId(Integer id);

    public Customer getCustomer();

    public void setCustomer(Customer customer);

    public License getLicense();

    public void setLicense(License license);

    public int getActionType();

    public void setActionType(int actionType);

    public int getActionResult();

    public void setActionResult(int actionResult);

    public boolean getActionStatus();

    public void setActionStatus(boolean actionStatus);

    public Date getDateStamp();

    public void setDateStamp(Date dateStamp);

    public Date getTimeStamp();

    public void setTimeStamp(Date timeStamp);

    public String getFailReason();

    public void setFailReason(String failReason);

    public String getHostName();

    public void setHostName(String hostName);

    public String getIpAddress();

    public void setIpAddress(String ipAddress);

    public String getActivationKey();

    public void setActivationKey(String activationKey);

    public String getDeactivationKey();

    public void setDeactivationKey(String deactivationKey);

    public String getArguments();

    public void setArguments(String arguments);

    public int getOptions();

    public void setOptions(int options);
}
