/*
 * Declares the accessors of a license record as a dev.model.Entity: the product, edition and major
 * and minor version it covers, issue and expiry dates with grace periods, usage and copy limits,
 * and free-form feature and property strings.
 */
package com.jp.app.protection.entmanager.entity;

import dev.model.Entity;

import java.util.Date;

/**
 * A license of a product, edition and version.
 */
public interface License extends Entity {

    public Integer getId();

    public void setId(Integer id);

    public Date getAccessed();

    public void setAccessed(Date accessed);

    /**
     * The activation increment, usage limit, copy count and grace periods are plain ints; their
     * units and what zero means are not fixed by this interface.
     */
    public int getActivationIncrement();

    public void setActivationIncrement(int activationIncrement);

    public Product getProduct();

    public void setProduct(Product product);

    public ProductEdition getEdition();

    public void setEdition(ProductEdition edition);

    public Date getExpireDate();

    public void setExpireDate(Date expireDate);

    public int getExpireGracePeriod();

    public void setExpireGracePeriod(int expireGracePeriod);

    /**
     * Features and properties are opaque strings here; any format is up to the code that reads
     * them.
     */
    public String getFeatures();

    public void setFeatures(String features);

    public Date getIssueDate();

    public void setIssueDate(Date issueDate);

    public int getJointLicenseType();

    public void setJointLicenseType(int jointLicenseType);

    public String getLicenseNumber();

    public void setLicenseNumber(String licenseNumber);

    public int getLicenseType();

    public void setLicenseType(int licenseType);

    public int getNumberCopies();

    public void setNumberCopies(int numberCopies);

    public int getProductMajorVersion();

    public void setProductMajorVersion(int productMajorVersion);

    public int getProductMinorVersion();

    public void setProductMinorVersion(int productMinorVersion);

    public String getProperties();

    public void setProperties(String properties);

    public int getUsageGracePeriod();

    public void setUsageGracePeriod(int usageGracePeriod);

    public int getUsageLimit();

    public void setUsageLimit(int usageLimit);

    public int getUserLicenseModel();

    public void setUserLicenseModel(int userLicenseModel);
}
