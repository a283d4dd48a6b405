/*
 * Maps a license action onto the LICENSE_ACTION table for JPA and exposes it as a dev.model.Entity
 * through the identity and primary-interface methods. Four named queries read actions: all of
 * them, those of a license, those of a customer and license, and those of a product from a given
 * day on. Customer and license are required, lazily loaded links. The day and the exact time of
 * the action sit in separate columns that callers set separately, and equality and hashing rest on
 * the id alone.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Customer;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * For JPA
 */
@Entity
@Table(name = "LICENSE_ACTION")
@NamedQueries({
    // Each query carries the toplink.refresh hint, so results are reread from the database rather
    // than served from the cache. findAll lists newest first by time stamp only; the license
    // queries also break equal time stamps by descending id; findByProduct lists oldest first and
    // filters on the day column, so a :date of day D takes every action stamped on D or later,
    // whatever its time of day.
    @NamedQuery(name = "LicenseAction.findAll", query = "SELECT a FROM LicenseActionJPAImpl a ORDER BY a.timeStamp DESC", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "LicenseAction.findByLicense", query = "SELECT a FROM LicenseActionJPAImpl a WHERE a.license=:license ORDER BY a.timeStamp DESC, a.id DESC", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "LicenseAction.findByCustomerAndLicense", query = "SELECT a FROM LicenseActionJPAImpl a WHERE a.customer=:customer AND a.license=:license ORDER BY a.timeStamp DESC, a.id DESC", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "LicenseAction.findByProduct", query = "SELECT a FROM LicenseActionJPAImpl a WHERE a.license.product=:product AND a.dateStamp>=:date ORDER BY a.timeStamp", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    })
})
public class LicenseActionJPAImpl implements LicenseAction, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    // Required and lazily loaded; the CUSTOMER_ID column is written from this link.
    @JoinColumn(name = "CUSTOMER_ID", referencedColumnName = "ID")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CustomerJPAImpl customer;

    // Required and lazily loaded like the customer; findByProduct navigates through it to the
    // license's product.
    @JoinColumn(name = "LICENSE_ID", referencedColumnName = "ID")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LicenseJPAImpl license;

    @Basic(optional = false)
    @Column(name = "ACTION_TYPE")
    private int actionType;

    @Basic(optional = false)
    @Column(name = "ACTION_RESULT")
    private int actionResult;

    // A non-null boolean column; the setter takes a primitive, so there is no unknown state.
    @Basic(optional = false)
    @Column(name = "ACTION_STATUS")
    private boolean actionStatus;

    // Stored as a day only (TemporalType.DATE), which is what findByProduct compares with its
    // :date parameter; the setter does not derive it from timeStamp.
    @Basic(optional = false)
    @Column(name = "DATE_STAMP")
    @Temporal(TemporalType.DATE)
    private Date dateStamp;

    // Full date and time; the listing queries order by it.
    @Basic(optional = false)
    @Column(name = "TIME_STAMP")
    @Temporal(TemporalType.TIMESTAMP)
    private Date timeStamp;

    @Column(name = "FAIL_REASON")
    private String failReason;

    @Column(name = "HOST_NAME")
    private String hostName;

    @Column(name = "IP_ADDRESS")
    private String ipAddress;

    @Column(name = "ACTIVATION_KEY")
    private String activationKey;

    @Column(name = "DEACTIVATION_KEY")
    private String deactivationKey;

    @Column(name = "ARGUMENTS")
    private String arguments;

    // Non-null int column holding option bits.
    @Basic(optional = false)
    @Column(name = "OPTIONS")
    private int options;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        // Accepts only CustomerJPAImpl or null; another Customer implementation throws
        // ClassCastException. setLicense casts the same way.
        this.customer = (CustomerJPAImpl) customer;
    }

    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = (LicenseJPAImpl) license;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionResult() {
        return actionResult;
    }

    public void setActionResult(int actionResult) {
        this.actionResult = actionResult;
    }

    public boolean getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(boolean actionStatus) {
        this.actionStatus = actionStatus;
    }

    public Date getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(Date dateStamp) {
        this.dateStamp = dateStamp;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public String getDeactivationKey() {
        return deactivationKey;
    }

    public void setDeactivationKey(String deactivationKey) {
        this.deactivationKey = deactivationKey;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    // The identity used by the Entity contract is simply the id.
    public Object getIdentity() {
        return getId();
    }

    public void setIdentity(Object identity) {
        // The object must be an Integer or null, otherwise the cast throws ClassCastException.
        setId((Integer) identity);
    }

    public Class getPrimaryInterface() {
        // Reports the interface rather than this class, so code working through the Entity
        // contract sees the action as a LicenseAction.
        return LicenseAction.class;
    }

    @Override
    public int hashCode() {
        // Falls back to Object's identity hash until an id is assigned.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LicenseActionJPAImpl)) {
            return false;
        }
        LicenseActionJPAImpl other = (LicenseActionJPAImpl) object;
        // Equal only when both ids are set and equal.
        return getId() != null && other.getId() != null && getId().equals(other.getId());
    }

    @Override
    public String toString() {
        return "LicenseAction[id=" + id + ", type=" + actionType + "]";
    }
}
