/*
 * Declares the accessors of a customer record as a dev.model.Entity: contact and address strings,
 * a contact-me flag and an accessed date.
 */
package com.jp.app.protection.entmanager.entity;

import dev.model.Entity;

import java.util.Date;

/**
 * A customer: the licensee of licenses and the subject of license actions.
 */
public interface Customer extends Entity {

    public Integer getId();

    public void setId(Integer id);

    public String getEmail();

    public void setEmail(String email);

    /**
     * Email, first name, last name and company each have a separate ...U accessor; nothing in this
     * interface ties it to the plain value, so a caller changing one sets the other itself if the
     * two are to agree.
     */
    public String getEmailU();

    public void setEmailU(String emailU);

    /**
     * The domain is held apart from the email too and is not derived from it here.
     */
    public String getEmailDomain();

    public void setEmailDomain(String emailDomain);

    public String getFirstName();

    public void setFirstName(String firstName);

    public String getFirstNameU();

    public void setFirstNameU(String firstNameU);

    public String getLastName();

    public void setLastName(String lastName);

    public String getLastNameU();

    public void setLastNameU(String lastNameU);

    public String getTitle();

    public void setTitle(String title);

    public String getCompany();

    public void setCompany(String company);

    public String getCompanyU();

    public void setCompanyU(String companyU);

    public String getPhone();

    public void setPhone(String phone);

    public String getAddress();

    public void setAddress(String address);

    public String getCity();

    public void setCity(String city);

    public String getZip();

    public void setZip(String zip);

    public String getState();

    public void setState(String state);

    public String getCountry();

    public void setCountry(String country);

    public boolean getContactMe();

    public void setContactMe(boolean contactMe);

    public Date getAccessed();

    public void setAccessed(Date accessed);
}
