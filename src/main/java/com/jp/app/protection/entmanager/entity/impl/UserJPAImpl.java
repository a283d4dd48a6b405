/*
 * Maps an application user onto the APP_USER table for JPA, with named queries that list users by
 * login and find one by login regardless of letter case. Both queries carry the toplink.refresh
 * hint, so each run rereads rows from the database. Equality and hashing rest on the id alone.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.User;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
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
@Table(name = "APP_USER")
@NamedQueries({
    // findByLogin lowers both sides, so a stored login Admin is found with admin or ADMIN; if two
    // logins differ only in case, the query matches both.
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM UserJPAImpl u ORDER BY u.login", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "User.findByLogin", query = "SELECT u FROM UserJPAImpl u WHERE LOWER(u.login)=LOWER(:login)", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    })
})
public class UserJPAImpl implements User, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    @Basic(optional = false)
    @Column(name = "LOGIN")
    private String login;

    @Column(name = "NAME")
    private String name;

    // Nullable column; the setter stores whatever string it is given and does no encoding itself.
    @Column(name = "PASSWORD")
    private String password;

    @Basic(optional = false)
    @Column(name = "ROLE")
    private int role;

    // Starts true, so a new user is active unless the caller turns it off.
    @Basic(optional = false)
    @Column(name = "ACTIVE")
    private boolean active = true;

    // Day-only, nullable column.
    @Column(name = "EXPIRE_DATE")
    @Temporal(TemporalType.DATE)
    private Date expireDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public int hashCode() {
        // Falls back to Object's identity hash until an id is assigned.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UserJPAImpl)) {
            return false;
        }
        UserJPAImpl other = (UserJPAImpl) object;
        // Equal only when both ids are set and equal, so two new users with the same login are not
        // equal.
        return getId() != null && other.getId() != null && getId().equals(other.getId());
    }

    @Override
    public String toString() {
        return "User[id=" + id + ", login=" + login + "]";
    }
}
