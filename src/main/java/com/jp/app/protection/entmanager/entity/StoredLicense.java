/*
 * Declares a stored license record: the raw license bytes with a separate digest byte array, links
 * to its License and LicenseAction, a modification date and an integer revision number.
 */
package com.jp.app.protection.entmanager.entity;

import java.util.Date;

/**
 * A stored license entry.
 * 
 */
public interface StoredLicense {

    public Integer getId();

    public void setId(Integer id);

    public Date getModificationDate();

    public void setModificationDate(Date modificationDate);

    public byte[] getLicenseBytes();

    public void setLicenseBytes(byte[] licenseBytes);

    public byte[] getDigest();

    public void setDigest(byte[] digest);

    public License getLicense();

    public void setLicense(License license);

    public LicenseAction getLicenseAction();

    public void setLicenseAction(LicenseAction licenseAction);

    public int getRevisionNumber();

    public void setRevisionNumber(int revision);
}
