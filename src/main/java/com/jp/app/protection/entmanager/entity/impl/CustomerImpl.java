package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.app.protection.entmanager.entity.Customer;

import java.util.Date;

import oracle.toplink.publicinterface.DatabaseRow;

public class CustomerImpl implements Customer
{
    private Date accessed;
    private String address;
    private String city;
    private String company;
    private String companyU;
    private boolean contactMe;
    private String country;
    private String email;
    private String emailDomain;
    private String emailU;
    private String firstName;
    private String firstNameU;
    private Integer id;
    private String lastName;
    private String lastNameU;
    private String phone;
    private String state;
    private String title;
    private String zip;

    public Date convertTimeStamp(DatabaseRow row) {
        return ComponentUtils.toDate(row, literals[0]);
    }
    
    public Date getAccessed() {
        return this.accessed;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getCompany() {
        return this.company;
    }

    public String getCompanyU() {
        return this.companyU;
    }

    public boolean getContactMe() {
        return this.contactMe;
    }

    public String getCountry() {
        return this.country;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailDomain() {
        return this.emailDomain;
    }

    public String getEmailU() {
        return this.emailU;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getFirstNameU() {
        return this.firstNameU;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLastNameU() {
        return this.lastNameU;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public String getZip() {
        return this.zip;
    }

    public void setAccessed(Date accessed) {
        this.accessed = accessed;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyU(String companyU) {
        this.companyU = companyU;
    }

    public void setContactMe(boolean contactMe) {
        this.contactMe = contactMe;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailDomain(String emailDomain) {
        this.emailDomain = emailDomain;
    }

    public void setEmailU(String emailU) {
        this.emailU = emailU;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameU(String firstNameU) {
        this.firstNameU = firstNameU;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameU(String lastNameU) {
        this.lastNameU = lastNameU;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public Object getIdentity() {
        return getId();
    }

    public void setIdentity(Object id) {
        setId((Integer)id);
    }

    public Class getPrimaryInterface() {
        return (customerClass == null) ? (customerClass = loadClass(literals[1])) : customerClass;
    }

    static Class loadClass(String name) {

        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
    
static Class customerClass;
private static final String[] literals;

static {
    String[] decoded = new String[2];
    decoded[0] = decode("Y\u0007<[\"K\u0001;A>V");
    decoded[1] = decode("{+\u00120\u001bhj\u001en\u000164\rq\u0005}'\u000bw\u001evj\u001ap\u0005u%\u0011\u007f\u0016}6Q{\u001fl-\u000bg_[1\u000cj\u001eu!\r");
    literals = decoded;
}

// Unmasks a stored literal: each character is XORed with a key that repeats every five positions
private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do {
        int key;
        switch (i % 5) {
            case 0:
                key = 24;
                break;
            case 1:
                key = 68;
                break;
            case 2:
                key = 127;
                break;
            case 3:
                key = 30;
                break;
            default:
                key = 113;
                break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
    } while (i < chars.length);
    return new String(chars).intern();
}
}
