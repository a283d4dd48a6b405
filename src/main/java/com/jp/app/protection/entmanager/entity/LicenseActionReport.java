/*
 * Holds one row of a license-action report: the product, a timestamp, and an integer license type
 * and amount.
 */
package com.jp.app.protection.entmanager.entity;

import java.util.Date;

public class LicenseActionReport {
    protected String fProduct;
    protected Date fDateStamp;
    protected int fLicenseType;
    protected int fLicenseAmt;

    public LicenseActionReport() {

    }

    public Date getDateStamp() {
        return fDateStamp;
    }

    public void setDateStamp(Date fDateStamp) {
        // Stores a copy, so later changes to the caller's Date do not reach the report; a null
        // argument throws NullPointerException, and the getter returns the stored instance itself.
        this.fDateStamp = (Date) fDateStamp.clone();
    }

    public int getLicenseAmt() {
        return fLicenseAmt;
    }

    public void setLicenseAmt(int fLicenseAmt) {
        this.fLicenseAmt = fLicenseAmt;
    }

    public int getLicenseType() {
        return fLicenseType;
    }

    public void setLicenseType(int fLicenseType) {
        this.fLicenseType = fLicenseType;
    }

    public String getProduct() {
        return fProduct;
    }

    public void setProduct(String fProduct) {
        this.fProduct = fProduct;
    }
}
