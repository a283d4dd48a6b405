/*
 * Remote interface of the licensing service, which LicensingFacadeWS obtains from a generated
 * locator; each call returns a LicensingFacadeResultWS_Proxy or throws RemoteException.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;

import dev.model.Customer;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface LicensingFacadeWS_Proxy extends Remote {
  
  /**
   * The email and productID slots receive the facade's stored login and password when those are
   * set; otherwise they receive the caller's password and productID.
   */
  LicensingFacadeResultWS_Proxy activateLicense(byte[] userLicenseKey, Customer consumer, String userID, String email, 
      String productID, Map extraParams) throws RemoteException;

  LicensingFacadeResultWS_Proxy deactivateLicense(byte[] userLicenseKey, String userID, String email, 
      String productID, Map extraParams) throws RemoteException;

  LicensingFacadeResultWS_Proxy getLicense(LicenseDescr licenseDescr, Customer consumer, 
      String email, String productID, Map extraParams) throws RemoteException;

  LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo, Customer consumer,
      String email, String productID, Map extraParams) throws RemoteException;
   
  LicensingFacadeResultWS_Proxy getLicense(String activationKey, Customer consumer, 
      String email, String productID, Map extraParams) throws RemoteException;
  
  String getVersion() throws RemoteException;
}
