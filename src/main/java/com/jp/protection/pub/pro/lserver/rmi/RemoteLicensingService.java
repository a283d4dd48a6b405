package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * A session of the Licensing Server over RMI (see LicensingService), made by its
 * {@link RemoteLicensingServiceFactory} and known there by its ticket.
 */
public interface RemoteLicensingService extends Remote {
	/** @param timeout how long (ms) to wait for a licence; -1: the server's default */
	LicensingServiceResult.LicenseResult getLicense(LicenseData.Request licenseRequest, Map requestProperties,
			int timeout) throws RemoteException;

	LicensingServiceResult lockLicense(LicenseData.Request licenseRequest, Map requestProperties)
			throws RemoteException;

	LicensingServiceResult canLockLicense(LicenseData.Request licenseRequest, Map requestProperties)
			throws RemoteException;

	LicensingServiceResult confirmLicenseLock(String licenseLockNumber, Map requestProperties)
			throws RemoteException;

	LicensingServiceResult unlockLicense(String licenseLockNumber, Map requestProperties) throws RemoteException;

	long getTimeout() throws RemoteException;

	LicensingServiceResult.CheckoutResult checkoutLicense(String licenseNumber, Map requestProperties)
			throws RemoteException;

	String getTicket() throws RemoteException;
}
