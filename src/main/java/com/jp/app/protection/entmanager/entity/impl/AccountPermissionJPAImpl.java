package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.Account;
import com.jp.app.protection.entmanager.entity.AccountPermission;
import com.jp.app.protection.entmanager.entity.Product;

import java.io.Serializable;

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

@Entity
@Table(name = "ACCOUNT_PERMISSION")
@NamedQueries({
        @NamedQuery(name = "AccountPermission.findByAccount", query = "SELECT a FROM AccountPermissionJPAImpl a JOIN FETCH a.product JOIN FETCH a.account WHERE a.account=:account ORDER BY a.product.description", hints = { @QueryHint(name = "toplink.refresh", value = "True") }),
        @NamedQuery(name = "AccountPermission.findByProduct", query = "SELECT a FROM AccountPermissionJPAImpl a JOIN FETCH a.product JOIN FETCH a.account WHERE a.product=:product", hints = { @QueryHint(name = "toplink.refresh", value = "True") }) })
public class AccountPermissionJPAImpl implements AccountPermission, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    @Basic(optional = false)
    @Column(name = "DELIVERY_TYPE")
    private int deliveryType;

    @Basic(optional = false)
    @Column(name = "ACTION_GET")
    private boolean actionGet;

    @Basic(optional = false)
    @Column(name = "ACTION_GET_BY_DESC")
    private boolean actionGetByDesc;

    @Basic(optional = false)
    @Column(name = "ACTION_GET_BY_SN")
    private boolean actionGetBySn;

    @Basic(optional = false)
    @Column(name = "ACTION_ACTIVATION")
    private boolean actionActivation;

    @Basic(optional = false)
    @Column(name = "ACTION_DEACTIVATION")
    private boolean actionDeactivation;

    @Basic(optional = false)
    @Column(name = "LICENSE_COMM")
    private boolean licenseComm;

    @Basic(optional = false)
    @Column(name = "LICENSE_EVAL")
    private boolean licenseEval;

    @Basic(optional = false)
    @Column(name = "LICENSE_EVAL_EXT")
    private boolean licenseEvalExt;

    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private AccountJPAImpl account;

    @JoinColumn(name = "PRODUCT_ID", referencedColumnName = "ID")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProductJPAImpl product;

    public AccountPermissionJPAImpl() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public boolean getActionGet() {
        return actionGet;
    }

    public void setActionGet(boolean actionGet) {
        this.actionGet = actionGet;
    }

    public boolean getActionGetByDesc() {
        return actionGetByDesc;
    }

    public void setActionGetByDesc(boolean actionGetByDesc) {
        this.actionGetByDesc = actionGetByDesc;

    }

    public boolean getActionGetBySn() {
        return actionGetBySn;
    }

    public void setActionGetBySn(boolean actionGetBySn) {
        this.actionGetBySn = actionGetBySn;
    }

    public boolean getActionActivation() {
        return actionActivation;
    }

    public void setActionActivation(boolean actionActivation) {
        this.actionActivation = actionActivation;
    }

    public boolean getActionDeactivation() {
        return actionDeactivation;
    }

    public void setActionDeactivation(boolean actionDeactivation) {
        this.actionDeactivation = actionDeactivation;
    }

    public boolean getLicenseComm() {
        return licenseComm;
    }

    public void setLicenseComm(boolean licenseComm) {
        this.licenseComm = licenseComm;
    }

    public boolean getLicenseEval() {
        return licenseEval;
    }

    public void setLicenseEval(boolean licenseEval) {
        this.licenseEval = licenseEval;
    }

    public boolean getLicenseEvalExt() {
        return licenseEvalExt;
    }

    public void setLicenseEvalExt(boolean licenseEvalExt) {
        this.licenseEvalExt = licenseEvalExt;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = (AccountJPAImpl) account;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = (ProductJPAImpl) product;
    }

    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    public boolean equals(Object o) {
        if (!(o instanceof AccountPermissionJPAImpl)) {
            return (false);
        }

        AccountPermissionJPAImpl tester = (AccountPermissionJPAImpl) o;

        return (getId() != null && tester.getId() != null && getId().equals(tester.getId()));
    }

    public String toString() {
        return (prefix + id + "");
    }

    private static final String prefix = decode("\u0004\u0017+|\"+\u0000\u0018v%(\u001d;`>*\u001a\u0013z3x");

    // Unmasks a string XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 19;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
