/*
 * Holds the fields of an email message: addresses, subject and body, plus int codes for action
 * type, license type and product major version. The related product and edition are not kept
 * directly but inside TopLink value holders, so their getters read and their setters write through
 * each holder's getValue and setValue. The other fields are plain get and set pairs with no
 * checks.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import oracle.toplink.indirection.ValueHolder;
import oracle.toplink.indirection.ValueHolderInterface;

public class EmailMessageImpl implements EmailMessage {
        private int actionType;
        private String bcc;
        private String body;
        private String cc;
        /**
         * Starts as an empty holder so that getEdition and setEdition work on a newly built
         * object; getEdition returns null until a value is set.
         */
        private ValueHolderInterface edition = new ValueHolder();
        private Integer id;
        private int licenseType;
        /**
         * Same pattern as edition: each instance gets its own holder, used only through getProduct
         * and setProduct.
         */
        private ValueHolderInterface product = new ValueHolder();
        private int productMajorVersion;
        private String subject;
        
    public int getActionType() {
        return this.actionType;
    }

    public String getBcc() {
        return this.bcc;
    }

    public String getBody() {
        return this.body;
    }

    public String getCc() {
        return this.cc;
    }

    public ProductEdition getEdition() {
        return (ProductEdition)this.edition.getValue();
    }

    public Integer getId() {
        return this.id;
    }

    public int getLicenseType() {
        return this.licenseType;
    }

    public Product getProduct() {
        return (Product)this.product.getValue();
    }

    public int getProductMajorVersion() {
        return this.productMajorVersion;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setEdition(ProductEdition edition) {
        this.edition.setValue(edition);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public void setProduct(Product product) {
        this.product.setValue(product);
    }

    public void setProductMajorVersion(int productMajorVersion) {
        this.productMajorVersion = productMajorVersion;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
