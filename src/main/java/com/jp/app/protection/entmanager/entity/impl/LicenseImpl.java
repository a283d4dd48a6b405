package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.util.ComponentUtils;
import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.entity.ProductEdition;

import java.util.Date;

import oracle.toplink.publicinterface.DatabaseRow;

public class LicenseImpl implements License {
	

  public Date convertTimeStamp(DatabaseRow row) {
    String key = lookupStrings[1];

    return ComponentUtils.toDate(row, key);
  }

  private Date accessed;

  private int  activationIncrement;
  private ProductEdition edition;
  private Date expireDate;
  private int  expireGracePeriod;
  private String features;
  private Integer id;
  private Date    issueDate;
  private int     jointLicenseType;

  private String licenseNumber;
  private int    licenseType;
  private int    numberCopies;
  private Product product;
  private int     productMajorVersion;
  private int     productMinorVersion;
  private String properties;
  private int    usageGracePeriod;
  private int    usageLimit;

  private int userLicenseModel;

  /**
   * returns the value of the attribute accessed
   */
  @Override
  public Date getAccessed() {
    return this.accessed;
  }

  /**
   * returns the value of the attribute activationIncrement
   */
  @Override
  public int getActivationIncrement() {
    return this.activationIncrement;
  }

  /**
   * returns the value of the attribute edition
   */
  @Override
  public ProductEdition getEdition() { return this.edition; }

  /**
   * returns the value of the attribute expireDate
   */
  @Override
  public Date getExpireDate() {
    return this.expireDate;
  }

  /**
   * returns the value of the attribute expireGracePeriod
   */
  @Override
  public int getExpireGracePeriod() {
    return this.expireGracePeriod;
  }

  /**
   * returns the value of the attribute features
   */
  @Override
  public String getFeatures() {
    return this.features;
  }

  /**
   * returns the value of the attribute id
   */
  @Override
  public Integer getId() {
    return this.id;
  }

  /**
   * returns the value of the attribute issueDate
   */
  @Override
  public Date getIssueDate() {
    return this.issueDate;
  }

  /**
   * returns the value of the attribute jointLicenseType
   */
  @Override
  public int getJointLicenseType() {
    return this.jointLicenseType;
  }

  /**
   * returns the value of the attribute licenseNumber
   */
  @Override
  public String getLicenseNumber() {
    return this.licenseNumber;
  }

  /**
   * returns the value of the attribute licenseType
   */
  @Override
  public int getLicenseType() {
    return this.licenseType;
  }

  /**
   * returns the value of the attribute numberCopies
   */
  @Override
  public int getNumberCopies() {
    return this.numberCopies;
  }

  /**
   * returns the value of the attribute product
   */
  @Override
  public Product getProduct() {
    return this.product;
  }

  /**
   * returns the value of the attribute productMajorVersion
   */
  @Override
  public int getProductMajorVersion() {
    return this.productMajorVersion;
  }

  /**
   * returns the value of the attribute productMinorVersion
   */
  @Override
  public int getProductMinorVersion() {
    return this.productMinorVersion;
  }

  /**
   * returns the value of the attribute properties
   */
  @Override
  public String getProperties() {
    return this.properties;
  }

  /**
   * returns the value of the attribute usageGracePeriod
   */
  @Override
  public int getUsageGracePeriod() {
    return this.usageGracePeriod;
  }

  /**
   * returns the value of the attribute usageLimit
   */
  @Override
  public int getUsageLimit() {
    return this.usageLimit;
  }

  /**
   * returns the value of the attribute userLicenseModel
   */
  @Override
  public int getUserLicenseModel() {
    return this.userLicenseModel;
  }

  /**
   * sets the attribute accessed of the object
   */
  public void setAccessed(Date aAccessed) {
    accessed = aAccessed;
  }

  /**
   * sets the attribute activationIncrement of the object
   */
  public void setActivationIncrement(int anActivationIncrement) {
    activationIncrement = anActivationIncrement;
  }

  /**
   * set the attribute edition of the object
   */
  public void setEdition(ProductEdition e) { edition = e; }

  /**
   * sets the attribute expireDate of the object
   */
  public void setExpireDate(Date aExpireDate) {
    expireDate = aExpireDate;
  }

  /**
   * sets the attribute expireGracePeriod of the object
   */
  public void setExpireGracePeriod(int anExpireGracePeriod) {
    expireGracePeriod = anExpireGracePeriod;
  }

  /**
   * sets the attribute features of the object
   */
  public void setFeatures(String aFeatures) {
    features = aFeatures;
  }

  /**
   * sets the attribute id of the object
   */
  public void setId(Integer anId) {
    id = anId;
  }

  /**
   * sets the attribute issueDate of the object
   */
  public void setIssueDate(Date aIssueDate) {
    issueDate = aIssueDate;
  }

  /**
   * sets the attribute jointLicenseType of the object
   */
  public void setJointLicenseType(int anJointLicenseType) {
    jointLicenseType = anJointLicenseType;
  }

  /**
   * sets the attribute licenseNumber of the object
   */
  public void setLicenseNumber(String aLicenseNumber) {
    licenseNumber = aLicenseNumber;
  }

  /**
   * sets the attribute licenseType of the object
   */
  public void setLicenseType(int anLicenseType) {
    licenseType = anLicenseType;
  }

  /**
   * sets the attribute numberCopies of the object
   */
  public void setNumberCopies(int anNumberCopies) {
    numberCopies = anNumberCopies;
  }

  /**
   * sets the attribute product of the object
   */
  public void setProduct(Product aProduct) {
     product = aProduct;
  }

  /**
   * sets the attribute productMajorVersion of the object
   */
  public void setProductMajorVersion(int anProductMajorVersion) {
    productMajorVersion = anProductMajorVersion;
  }

  /**
   * sets the attribute productMinorVersion of the object
   */
  public void setProductMinorVersion(int anProductMinorVersion) {
    productMinorVersion = anProductMinorVersion;
  }

  /**
   * sets the attribute properties of the object
   */
  public void setProperties(String aProperties) {
    properties = aProperties;
  }

  /**
   * sets the attribute usageGracePeriod of the object
   */
  public void setUsageGracePeriod(int anUsageGracePeriod) {
    usageGracePeriod = anUsageGracePeriod;
  }

  /**
   * sets the attribute usageLimit of the object
   */
  public void setUsageLimit(int anUsageLimit) {
    usageLimit = anUsageLimit;
  }

  /**
   * sets the attribute userLicenseModel of the object
   */
  public void setUserLicenseModel(int anUserLicenseModel) {
    userLicenseModel = anUserLicenseModel;
  }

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

  @Override
  public Class getPrimaryInterface() {
    return primaryInterfaceClass == null ? primaryInterfaceClass = classForName(lookupStrings[0]) : primaryInterfaceClass;
  }

  static Class primaryInterfaceClass;

  static Class classForName(String className) {
    try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /* encoded strings, decoded when the class is initialized */
  private static final String[] lookupStrings;

  static {
    String[] strings = new String[2];
    strings[0] = decode("b/'\u0008\u0000qn+V\u001a/08I\u001ed#>O\u0005on/H\u001el!$G\rd2dC\u0004u)>_DM))C\u0004r%");
    strings[1] = decode("@\u0003\u0009c9R\u0005\u000ey%O");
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
          key = 1;
          break;
        case 1:
          key = 64;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 106;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

}
