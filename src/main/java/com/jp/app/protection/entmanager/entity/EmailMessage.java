/*
 * Declares the accessors of a mail template selected by product, optional edition, major version,
 * license type and action type, carrying cc and bcc addresses, a subject and a body.
 */
package com.jp.app.protection.entmanager.entity;

/**
 * An e-mail template of a product (FreeMarker subject and body).
 * Major version -1 and license type 0 mean "any".
 */
public interface EmailMessage {

    public Integer getId();

    public void setId(Integer id);

    public int getActionType();

    public void setActionType(int actionType);

    public String getBcc();

    public void setBcc(String bcc);

    public String getBody();

    public void setBody(String body);

    public String getCc();

    public void setCc(String cc);

    public ProductEdition getEdition();

    public void setEdition(ProductEdition edition);

    public int getLicenseType();

    public void setLicenseType(int licenseType);

    public Product getProduct();

    public void setProduct(Product product);

    /**
     * Only the major version is matched; License also has a minor version, which plays no part
     * here.
     */
    public int getProductMajorVersion();

    public void setProductMajorVersion(int productMajorVersion);

    public String getSubject();

    public void setSubject(String subject);
}
