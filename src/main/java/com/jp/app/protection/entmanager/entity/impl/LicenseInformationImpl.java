package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.LicenseInformation;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

public class LicenseInformationImpl implements LicenseInformation {

  private Date    expireDate;
  @Getter() @Setter() private String  expireDateStr;
  private Integer id;

  private Date issueDate;

  private String licenseNumber;

  private int state;

  @Getter() @Setter() private String stateStr;

  private int userCount;

  /**
   * returns the value of the attribute expireDate
   */
  @Override
  public Date getExpireDate() {
    return this.expireDate;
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
   * returns the value of the attribute licenseNumber
   */
  @Override
  public String getLicenseNumber() {
    return this.licenseNumber;
  }

  /**
   * returns the value of the attribute state
   */
  @Override
  public int getState() {
    return this.state;
  }

  /**
   * returns the value of the attribute userCount
   */
  @Override
  public int getUserCount() {
    return this.userCount;
  }

  /**
   * sets the attribute expireDate of the object
   */
  public void setExpireDate(Date aExpireDate) {
    expireDate = aExpireDate;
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
   * sets the attribute licenseNumber of the object
   */
  public void setLicenseNumber(String aLicenseNumber) {
    licenseNumber = aLicenseNumber;
  }

  /**
   * sets the attribute state of the object
   */
  public void setState(int anState) {
    state = anState;
  }

  /**
   * sets the attribute userCount of the object
   */
  public void setUserCount(int anUserCount) {
    userCount = anUserCount;
  }


}
