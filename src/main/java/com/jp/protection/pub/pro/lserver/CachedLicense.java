/*
 * Snapshot of a licence and the host it was checked out to: the constructor reads the product and
 * number from the licence and the disk id, processor count, address, system id, host name and
 * home-directory number from HostInfo once, so later host changes are not reflected in it.
 */
package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.HostInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * A licence checked out of the Licensing Server for this host, until its expiry date.
 */
public class CachedLicense implements Serializable {
	public static final long serialVersionUID = 1L;

	protected String product, licenseNumber, customerId, diskId, count, address, systemId, hostId;
	protected long idNumber;
	protected Date expiryDate;

	/**
	 * The licence and host are dereferenced at once and must not be null; the customer id and
	 * expiry date are stored as given.
	 */
	public CachedLicense(License license, String customerId, HostInfo host, Date expiryDate) {
		product = license.getProduct();
		licenseNumber = license.getLicenseNumber();
		this.customerId = customerId;
		diskId = host.getDiskId();
		// The processor count and system id are kept as strings, while idNumber keeps its long
		// value.
		count = String.valueOf(host.getCount());
		address = host.getAddress();
		systemId = String.valueOf(host.getSystemId());
		hostId = host.getHostId();
		idNumber = host.getIdNumber();
		this.expiryDate = expiryDate;
	}

	public String getProduct() { return product; }
	public String getLicenseNumber() { return licenseNumber; }
	public String getCustomerId() { return customerId; }
	public String getDiskId() { return diskId; }
	public String getCount() { return count; }
	public String getAddress() { return address; }
	public String getSystemId() { return systemId; }
	public String getHostId() { return hostId; }
	public long getIdNumber() { return idNumber; }
	public Date getExpiryDate() { return expiryDate; }
}
