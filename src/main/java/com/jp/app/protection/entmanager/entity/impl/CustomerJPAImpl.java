package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Customer;


import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * For JPA
 */

@Entity
@Table(name = "CUSTOMER")
@NamedQuery(name = "Customer.findAll", query = "SELECT c FROM CustomerJPAImpl c ORDER BY c.lastNameU",
            hints = {
            @QueryHint(name = "toplink.refresh", value = "True") })
public class CustomerJPAImpl implements Customer, Serializable {
    
    private static final long serialVersionUID = 1L;
    
    
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    
    @Basic(optional = false)
    @Column(name = "EMAIL")
    private String email;
    
    @Basic(optional = false)
    @Column(name = "EMAIL_U")
    private String emailU;
    
    @Basic(optional = false)
    @Column(name = "EMAIL_DOMAIN")
    private String emailDomain;
    
    @Basic(optional = false)
    @Column(name = "FIRST_NAME")
    private String firstName;
    
    @Basic(optional = false)
    @Column(name = "FIRST_NAME_U")
    private String firstNameU;
    
    @Basic(optional = false)
    @Column(name = "LAST_NAME")
    private String lastName;
    
    @Basic(optional = false)
    @Column(name = "LAST_NAME_U")
    private String lastNameU;
    
    @Column(name = "TITLE")
    private String title;
    
    @Column(name = "COMPANY")
    private String company;
    
    @Column(name = "COMPANY_U")
    private String companyU;
    
    @Column(name = "PHONE")
    private String phone;
    
    @Column(name = "ADDRESS")
    private String address;
    
    @Column(name = "CITY")
    private String city;
    
    @Column(name = "ZIP")
    private String zip;
    
    @Column(name = "STATE")
    private String state;
    
    @Column(name = "COUNTRY")
    private String country;
    
    @Column(name = "CONTACT_ME")
    private boolean contactMe;
    
    @Basic(optional = false)
    @Column(name = "ACCESSED_ON")
    @Temporal(TemporalType.TIMESTAMP)
    private Date accessedOn;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailU() {
        return this.emailU;
    }

    public void setEmailU(String emailU) {
        this.emailU = emailU;
    }

    public String getEmailDomain() {
        return this.emailDomain;
    }

    public void setEmailDomain(String emailDomain) {
        this.emailDomain = emailDomain;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstNameU() {
        return this.firstNameU;
    }

    public void setFirstNameU(String firstNameU) {
        this.firstNameU = firstNameU;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastNameU() {
        return this.lastNameU;
    }

    public void setLastNameU(String lastNameU) {
        this.lastNameU = lastNameU;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyU() {
        return this.companyU;
    }

    public void setCompanyU(String companyU) {
        this.companyU = companyU;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean getContactMe() {
        return this.contactMe;
    }

    public void setContactMe(boolean contactMe) {
        this.contactMe = contactMe;
    }

    public Date getAccessed() {
        return this.accessedOn;
    }

    public void setAccessed(Date accessedOn) {
        this.accessedOn = accessedOn;
    }

    public Object getIdentity() {
        return getId();
    }

    public void setIdentity(Object id) {
        setId((Integer) id);
    }

    public Class getPrimaryInterface() {
        return Customer.class;
    }

    public int hashCode() {
        return (this.email != null) ? this.email.toLowerCase().hashCode() : (this.id != null) ? this.id.hashCode() : super.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof CustomerJPAImpl))
            return false;
        CustomerJPAImpl other = (CustomerJPAImpl)obj;
        return ((getId() != null) && (other.getId() != null) && getId().equals(other.getId())) 
        || ( (getEmail() != null) && (other.getEmail() != null) && getEmail().equalsIgnoreCase(other.getEmail()));
    }
    
    public String toString() { return literals[1] + this.id + literals[0] + this.email + ""; }
private static final String[] literals;

static {
    String[] decoded = new String[2];
    decoded[0] = decode("\u007f\u00049\u00108:Ha");
    decoded[1] = decode("\u0010Q/\u00096>A.&07\u0019");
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
                key = 83;
                break;
            case 1:
                key = 36;
                break;
            case 2:
                key = 92;
                break;
            case 3:
                key = 125;
                break;
            default:
                key = 89;
                break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
    } while (i < chars.length);
    return new String(chars).intern();
}
}
