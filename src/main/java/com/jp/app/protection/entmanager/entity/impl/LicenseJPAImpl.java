package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "LICENSE")
public class LicenseJPAImpl implements License, Serializable {

  private static final long serialVersionUID = 1L;

  @Column(name = "ACCESSED_ON")
  @Temporal(TemporalType.TIMESTAMP)
  @Basic(optional = false)
  private Date accessed;

  @Basic(optional = false)
  @Column(name = "ACTIVATION_INCREMENT")
  private int  activationIncrement;
  @JoinColumns({@JoinColumn(name = "PRODUCT_ID", referencedColumnName = "PRODUCT_ID", updatable = false, insertable = false),
          @JoinColumn(name = "PRODUCT_EDITION", referencedColumnName = "CODE", updatable = false, insertable = false)})
  @ManyToOne(fetch = FetchType.LAZY, optional = true)
  private ProductEditionJPAImpl edition;
  @Column(name = "EXPIRE_DATE")
  @Temporal(TemporalType.DATE)
  private Date                     expireDate;
  @Column(name = "EXPIRE_GRACE_PERIOD")
  private int                      expireGracePeriod;
  @Column(name = "FEATURES")
  private String                   features;
  @Id()
  @Column(name = "ID")
  @Basic(optional = false)
  private Integer                  id;
  @Column(name = "ISSUE_DATE")
  @Temporal(TemporalType.DATE)
  private Date                     issueDate;
  @Basic(optional = false)
  @Column(name = "JOINT_LICENSE_TYPE")
  private int                      jointLicenseType;
  @Column(name = "LICENSE_NUMBER")
  private String                   licenseNumber;
  @Basic(optional = false)
  @Column(name = "LICENSE_TYPE")
  private int                      licenseType;
  @Basic(optional = false)
  @Column(name = "NUMBER_COPIES")
  private int                      numberCopies;
  @Column(name = "PRODUCT_EDITION")
  private String                   productEdition;
  @Basic(optional = false)
  @Column(name = "PRODUCT_MAJOR_VERSION")
  private int                      productMajorVersion;
  @Basic(optional = false)
  @Column(name = "PRODUCT_MINOR_VERSION")
  private int                      productMinorVersion;
  @JoinColumn(name = "PRODUCT_ID", referencedColumnName = "ID")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private ProductJPAImpl  product;
  @Column(name = "PROPERTIES")
  private String                   properties;
  @Column(name = "USAGE_GRACE_PERIOD")
  private int                      usageGracePeriod;
  @Column(name = "USAGE_LIMIT")
  private int                      usageLimit;
  @Column(name = "USER_LICENSE_MODEL")
  private int                      userLicenseModel;

  /**
   *
   * returns the value of the attribute accessed
   *
   */
  @Override
  public Date getAccessed() {
    return this.accessed;
  }

  /**
   *
   * returns the value of the attribute activationIncrement
   *
   */
  @Override
  public int getActivationIncrement() {
    return this.activationIncrement;
  }

  /**
   *
   * returns the value of the attribute edition
   *
   */
  @Override
  public ProductEdition getEdition() {
    return this.edition;
  }

  /**
   *
   * returns the value of the attribute expireDate
   *
   */
  @Override
  public Date getExpireDate() {
    return this.expireDate;
  }

  /**
   *
   * returns the value of the attribute expireGracePeriod
   *
   */
  @Override
  public int getExpireGracePeriod() {
    return this.expireGracePeriod;
  }

  /**
   *
   * returns the value of the attribute features
   *
   */
  @Override
  public String getFeatures() {
    return this.features;
  }

  /**
   *
   * returns the value of the attribute id
   *
   */
  @Override
  public Integer getId() {
    return this.id;
  }

  /**
   *
   * returns the value of the attribute issueDate
   *
   */
  @Override
  public Date getIssueDate() {
    return this.issueDate;
  }

  /**
   *
   * returns the value of the attribute jointLicenseType
   *
   */
  @Override
  public int getJointLicenseType() {
    return this.jointLicenseType;
  }

  /**
   *
   * returns the value of the attribute licenseNumber
   *
   */
  @Override
  public String getLicenseNumber() {
    return this.licenseNumber;
  }

  /**
   *
   * returns the value of the attribute licenseType
   *
   */
  @Override
  public int getLicenseType() {
    return this.licenseType;
  }

  /**
   *
   * returns the value of the attribute numberCopies
   *
   */
  @Override
  public int getNumberCopies() {
    return this.numberCopies;
  }

  /**
   *
   * returns the value of the attribute product
   *
   */
  @Override
  public ProductJPAImpl getProduct() {
    return this.product;
  }

  /**
   *
   * returns the value of the attribute productMajorVersion
   *
   */
  @Override
  public int getProductMajorVersion() {
    return this.productMajorVersion;
  }

  /**
   *
   * returns the value of the attribute productMinorVersion
   *
   */
  @Override
  public int getProductMinorVersion() {
    return this.productMinorVersion;
  }

  /**
   *
   * returns the value of the attribute properties
   *
   */
  @Override
  public String getProperties() {
    return this.properties;
  }

  /**
   *
   * returns the value of the attribute usageGracePeriod
   *
   */
  @Override
  public int getUsageGracePeriod() {
    return this.usageGracePeriod;
  }

  /**
   *
   * returns the value of the attribute usageLimit
   *
   */
  @Override
  public int getUsageLimit() {
    return this.usageLimit;
  }

  /**
   *
   * returns the value of the attribute userLicenseModel
   *
   */
  @Override
  public int getUserLicenseModel() {
    return this.userLicenseModel;
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : super.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if(!(o instanceof LicenseJPAImpl))
      return false;

    LicenseJPAImpl impl = (LicenseJPAImpl) o;

    return getId() != null && impl.getId() != null && getId().equals(impl.getId());
  }

  /**
   *
   * sets the attribute accessed of the object
   *
   */
  public void setAccessed(Date aAccessed) {
    accessed = aAccessed;
  }

  /**
   *
   * sets the attribute activationIncrement of the object
   *
   */
  public void setActivationIncrement(int anActivationIncrement) {
    activationIncrement = anActivationIncrement;
  }

  /**
   *
   * set the attribute edition of the object
   *
   */
  public void setEdition(ProductEdition e) {
    edition = (ProductEditionJPAImpl) e;

    if(edition == null) {
      productEdition = null;

      if(!ProductJPAImpl.active)
        return;
    }

    productEdition = edition.getCode();
  }

  /**
   *
   * sets the attribute expireDate of the object
   *
   */
  public void setExpireDate(Date aExpireDate) {
    expireDate = aExpireDate;
  }

  /**
   *
   * sets the attribute expireGracePeriod of the object
   *
   */
  public void setExpireGracePeriod(int anExpireGracePeriod) {
    expireGracePeriod = anExpireGracePeriod;
  }

  /**
   *
   * sets the attribute features of the object
   *
   */
  public void setFeatures(String aFeatures) {
    features = aFeatures;
  }

  /**
   *
   * sets the attribute id of the object
   *
   */
  public void setId(Integer anId) {
    id = anId;
  }

  /**
   *
   * sets the attribute issueDate of the object
   *
   */
  public void setIssueDate(Date aIssueDate) {
    issueDate = aIssueDate;
  }

  /**
   *
   * sets the attribute jointLicenseType of the object
   *
   */
  public void setJointLicenseType(int anJointLicenseType) {
    jointLicenseType = anJointLicenseType;
  }

  /**
   *
   * sets the attribute licenseNumber of the object
   *
   */
  public void setLicenseNumber(String aLicenseNumber) {
    licenseNumber = aLicenseNumber;
  }

  /**
   *
   * sets the attribute licenseType of the object
   *
   */
  public void setLicenseType(int anLicenseType) {
    licenseType = anLicenseType;
  }

  /**
   *
   * sets the attribute numberCopies of the object
   *
   */
  public void setNumberCopies(int anNumberCopies) {
    numberCopies = anNumberCopies;
  }

  /**
   *
   * sets the attribute product of the object
   *
   */
  public void setProduct(Product aProduct) {
    product = (ProductJPAImpl) aProduct;
  }

  /**
   *
   * sets the attribute productMajorVersion of the object
   *
   */
  public void setProductMajorVersion(int anProductMajorVersion) {
    productMajorVersion = anProductMajorVersion;
  }

  /**
   *
   * sets the attribute productMinorVersion of the object
   *
   */
  public void setProductMinorVersion(int anProductMinorVersion) {
    productMinorVersion = anProductMinorVersion;
  }

  /**
   *
   * sets the attribute properties of the object
   *
   */
  public void setProperties(String aProperties) {
    properties = aProperties;
  }

  /**
   *
   * sets the attribute usageGracePeriod of the object
   *
   */
  public void setUsageGracePeriod(int anUsageGracePeriod) {
    usageGracePeriod = anUsageGracePeriod;
  }

  /**
   *
   * sets the attribute usageLimit of the object
   *
   */
  public void setUsageLimit(int anUsageLimit) {
    usageLimit = anUsageLimit;
  }

  /**
   *
   * sets the attribute userLicenseModel of the object
   *
   */
  public void setUserLicenseModel(int anUserLicenseModel) {
    userLicenseModel = anUserLicenseModel;
  }

  /**
   *
   * returns the read-write identity of this object
   *
   */
  @Override
  public Object getIdentity() {
    return getId();
  }

  /**
   * the id is of type Integer
   */
  @Override
  public void setIdentity(Object identity) {
    setId((Integer) identity);
  }

  /**
   *
   * returns the primary interface over this implementation class
   *
   */
  @Override
  public Class getPrimaryInterface() {
    return License.class;
  }

  @Override
  public String toString() {
    return lookupStrings[0] + id + lookupStrings[1] + licenseNumber + "";
  }

  /* encoded strings, decoded when the class is initialized */
  private static final String[] lookupStrings;

  static {
    String[] strings = new String[2];
    strings[0] = decode("4\u0003QCE\u000b\u000fiOOE");
    strings[1] = decode("TJ\\SF\u001a\u000f@\u001b");
    lookupStrings = strings;
  }

  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    // the first character is decoded before the length is checked
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 120;
          break;
        case 1:
          key = 106;
          break;
        case 2:
          key = 50;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 43;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
