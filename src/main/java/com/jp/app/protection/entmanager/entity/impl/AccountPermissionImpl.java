/*
 * A plain, unannotated implementation of AccountPermission: an id, an integer delivery type and
 * boolean flags for allowed actions and license kinds, tied to one Account and one Product. The
 * account sits behind a TopLink ValueHolder and is read and written through it, while the product
 * is a direct reference. Unlike AccountPermissionJPAImpl it defines no equals or hashCode, so two
 * instances are equal only when they are the same object.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;

import oracle.toplink.indirection.ValueHolder;
import oracle.toplink.indirection.ValueHolderInterface;

public class AccountPermissionImpl implements AccountPermission {
    private Integer id;

    private int deliveryType;

    /**
     * Every flag is false on a new instance until a setter changes it.
     */
    private boolean actionGet;

    private boolean actionGetByDesc;

    private boolean actionGetBySn;

    private boolean actionActivation;

    private boolean actionDeactivation;

    private boolean licenseComm;

    private boolean licenseEval;

    private boolean licenseEvalExt;

    /**
     * Starts as an empty ValueHolder, so setAccount always has a holder to write into and
     * getAccount returns null before any account is stored.
     */
    private ValueHolderInterface account = new ValueHolder();
    /**
     * Held directly, unlike the account, so it is never read through a holder.
     */
    private Product product;

    public AccountPermissionImpl() {
    }

    public Account getAccount() {
        // Casts whatever the holder yields, so a value that is not an Account would throw
        // ClassCastException.
        return (Account) account.getValue();
    }

    public boolean getActionActivation() {
        return actionActivation;
    }

    public boolean getActionDeactivation() {
        return actionDeactivation;
    }

    public boolean getActionGet() {
        return actionGet;
    }

    public boolean getActionGetByDesc() {
        return actionGetByDesc;
    }

    public boolean getActionGetBySn() {
        return actionGetBySn;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public Integer getId() {
        return id;
    }

    public boolean getLicenseComm() {
        return licenseComm;
    }

    public boolean getLicenseEval() {
        return licenseEval;
    }

    public boolean getLicenseEvalExt() {
        return licenseEvalExt;
    }

    public Product getProduct() {
        return product;
    }

    public void setAccount(Account account) {
        // Stores into the existing holder instead of replacing it.
        this.account.setValue(account);
    }

    public void setActionActivation(boolean actionActivation) {
        this.actionActivation = actionActivation;
    }

    public void setActionDeactivation(boolean actionDeactivation) {
        this.actionDeactivation = actionDeactivation;
    }

    public void setActionGet(boolean actionGet) {
        this.actionGet = actionGet;
    }

    public void setActionGetByDesc(boolean actionGetByDesc) {
        this.actionGetByDesc = actionGetByDesc;
    }

    public void setActionGetBySn(boolean actionGetBySn) {
        this.actionGetBySn = actionGetBySn;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLicenseComm(boolean licenseComm) {
        this.licenseComm = licenseComm;
    }

    public void setLicenseEval(boolean licenseEval) {
        this.licenseEval = licenseEval;
    }

    public void setLicenseEvalExt(boolean licenseEvalExt) {
        this.licenseEvalExt = licenseEvalExt;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
