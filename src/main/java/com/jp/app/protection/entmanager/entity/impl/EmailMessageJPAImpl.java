/*
 * Maps the mail template onto the EMAIL_MESSAGE table for JPA and supplies a named query that
 * lists a product's templates in id order. The product relation and the edition relation share the
 * PRODUCT_ID column, so the edition relation is read-only and its code is written through a plain
 * string field that setEdition keeps in step. Identity in equals and hashCode rests on the id
 * alone.
 */
package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

/**
 * For JPA; EmailMessageImpl is the native TopLink twin.
 */
@Entity
@Table(name = "EMAIL_MESSAGE")
@NamedQuery(name = "EmailMessage.findByProduct", query = "SELECT m FROM EmailMessageJPAImpl m WHERE m.product=:product ORDER BY m.id",
            hints = { @QueryHint(name = "toplink.refresh", value = "True") })
public class EmailMessageJPAImpl implements EmailMessage, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    // Required product link; it alone writes PRODUCT_ID, and it loads lazily on first access.
    @JoinColumn(name = "PRODUCT_ID", referencedColumnName = "ID")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ProductJPAImpl product;

    // Joins on PRODUCT_ID and PRODUCT_EDITION to the edition's composite key; both columns are
    // marked neither insertable nor updatable, so assigning this field alone never changes the
    // row.
    @JoinColumns({@JoinColumn(name = "PRODUCT_ID", referencedColumnName = "PRODUCT_ID", updatable = false, insertable = false),
            @JoinColumn(name = "PRODUCT_EDITION", referencedColumnName = "CODE", updatable = false, insertable = false)})
    @ManyToOne(fetch = FetchType.LAZY, optional = true)
    private ProductEditionJPAImpl edition;

    // The writable copy of the edition code in PRODUCT_EDITION; it is what actually gets stored
    // for the edition.
    @Column(name = "PRODUCT_EDITION")
    private String productEdition;

    @Basic(optional = false)
    @Column(name = "PRODUCT_MAJOR_VERSION")
    private int productMajorVersion;

    @Basic(optional = false)
    @Column(name = "LICENSE_TYPE")
    private int licenseType;

    @Basic(optional = false)
    @Column(name = "ACTION_TYPE")
    private int actionType;

    @Column(name = "CC")
    private String cc;

    @Column(name = "BCC")
    private String bcc;

    @Column(name = "SUBJECT")
    private String subject;

    @Column(name = "BODY")
    private String body;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        // The cast means only ProductJPAImpl instances, or null, are accepted; any other Product
        // throws ClassCastException.
        this.product = (ProductJPAImpl) product;
    }

    public ProductEdition getEdition() {
        return edition;
    }

    public void setEdition(ProductEdition edition) {
        this.edition = (ProductEditionJPAImpl) edition;
        // Copies the code so the stored column follows the new edition, and a null edition clears
        // it; without this line the row would keep the old code.
        productEdition = edition == null ? null : edition.getCode();
    }

    public int getProductMajorVersion() {
        return productMajorVersion;
    }

    public void setProductMajorVersion(int productMajorVersion) {
        this.productMajorVersion = productMajorVersion;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int hashCode() {
        // With no id yet, Object's identity hash is used.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EmailMessageJPAImpl)) {
            return false;
        }
        EmailMessageJPAImpl other = (EmailMessageJPAImpl) object;
        // Equal only when both ids are set and match, so instances not yet given an id compare
        // unequal to every other instance.
        return getId() != null && other.getId() != null && getId().equals(other.getId());
    }

    @Override
    public String toString() {
        return "EmailMessage[id=" + id + ", subject=" + subject + "]";
    }
}
