package com.jp.app.protection.entmanager.entity.impl;

import com.jp.app.protection.entmanager.entity.License;
import com.jp.app.protection.entmanager.entity.LicenseAction;
import com.jp.app.protection.entmanager.entity.StoredLicense;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "STORED_LICENSE")
@NamedQueries({
    @NamedQuery(name = "StoredLicense.findByLicense", query = "SELECT s FROM StoredLicenseJPAImpl s WHERE s.license = :license", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    }),
    @NamedQuery(name = "StoredLicense.findByLicenseAction", query = "SELECT s FROM StoredLicenseJPAImpl s WHERE s.licenseAction = :licenseAction", hints = {
        @QueryHint(name = "toplink.refresh", value = "True")
    })
})
public class StoredLicenseJPAImpl implements StoredLicense, Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "MODIFICATION_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificationDate;
    @Basic(optional = false)
    @Lob
    @Column(name = "LICENSE_BYTES")
    private byte[] licenseBytes;
    @Basic(optional = false)
    @Lob
    @Column(name = "LICENSE_DIGEST")
    private byte[] digest;
    @Basic(optional = false)
    @Column(name = "REVISION_NUMBER")
    private int revisionNumber;
    @JoinColumn(name = "LICENSE_ID", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private LicenseJPAImpl license;
    @JoinColumn(name = "LICENSE_ACTION_ID", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private LicenseActionJPAImpl licenseAction;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    @Override
    public byte[] getLicenseBytes() {
        return licenseBytes;
    }

    public void setLicenseBytes(byte[] licenseBytes) {
        this.licenseBytes = licenseBytes;
    }

    @Override
    public byte[] getDigest() {
        return digest;
    }

    public void setDigest(byte[] digest) {
        this.digest = digest;
    }

    @Override
    public int getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    @Override
    public License getLicense() {
        return license;
    }

    @Override
    public void setLicense(License license) {
        this.license = (LicenseJPAImpl) license;
    }

    @Override
    public LicenseAction getLicenseAction() {
        return licenseAction;
    }

    @Override
    public void setLicenseAction(LicenseAction licenseAction) {
        this.licenseAction = (LicenseActionJPAImpl) licenseAction;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if ((object instanceof StoredLicenseJPAImpl) == false) {
            return false;
        }
        StoredLicenseJPAImpl anotherObject = (StoredLicenseJPAImpl) object;
        return (this.getId() != null) && (anotherObject.getId() != null) && this.getId().equals(anotherObject.getId());
    }

    @Override
    public String toString() {
		return decodedString + id + "";
    }
	private static final String decodedString = decode("YA\u0019,yny\u001f=ydF\u0013\u0005un\u0008");

	// XOR-decodes an obfuscated string literal with this class's key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
