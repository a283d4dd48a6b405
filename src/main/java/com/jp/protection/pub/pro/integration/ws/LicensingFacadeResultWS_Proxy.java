/*
 * Carries the outcome of a licensing call in a form the web-service layer can send: an int result
 * code, a message, a delivery type, and the license bytes held as a Base64 string. The copying
 * constructor encodes a LicensingFacadeResult's bytes with getLicenseBytesStr, and
 * LicensingFacadeWS decodes them back with getLicenseBytes.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.actions.BasicAction;

import org.apache.axis.encoding.Base64;

public class LicensingFacadeResultWS_Proxy {
  
  protected int fResult = 0;
  protected String fMessage;
  
  /**
   * Stays 1 unless a constructor or setDeliveryType replaces it.
   */
  protected int fDeliveryType = 1;

  // Base64
  protected String fLicenseBytes;
  
  public LicensingFacadeResultWS_Proxy() {
    
  }
  
  /**
   * Copies all four fields. It reads the shared static Provider.usageCount first, and adds one to
   * it only when BasicAction.counter is nonzero.
   */
  public LicensingFacadeResultWS_Proxy(LicensingFacadeResult licensingFacadeResult) {
    int usage = LicensingFacadeWS.Provider.usageCount;
	setResult(licensingFacadeResult.getResult());
    setMessage(licensingFacadeResult.getMessage());
    setLicenseBytes(getLicenseBytesStr(licensingFacadeResult.getLicenseBytes()));
    
    setDeliveryType(licensingFacadeResult.getDeliveryType());
    if (BasicAction.counter != 0) {
      usage++;
      LicensingFacadeWS.Provider.usageCount = usage;
    }
  }
  
  /**
   * The licenseBytes argument must already be Base64 text, because it is stored unchanged.
   */
  public LicensingFacadeResultWS_Proxy(int result, String licenseBytes, String message, int fDeliveryType) {
	this.fResult = result;
	this.fMessage = message;
	this.fLicenseBytes = licenseBytes;
	this.fDeliveryType = fDeliveryType;
  }
  
  /**
   * A null input gives null here and in getLicenseBytesStr, so a result without a license passes
   * through both directions.
   */
  public static byte[] getLicenseBytes(String strLicenseBytes) {
	return strLicenseBytes != null ? Base64.decode(strLicenseBytes) : null;
  }
  
  public static String getLicenseBytesStr(byte[] licenseBytes) {
	return licenseBytes != null ? org.apache.axis.encoding.Base64.encode(licenseBytes) : null;
  }
  
  public int getDeliveryType() {
	return fDeliveryType;
  }
	
  public void setDeliveryType(int deliveryType) {
    this.fDeliveryType = deliveryType;
  }

  public String getMessage() {
	return fMessage;
  }

  public void setMessage(String message) {
	fMessage = message;
  }

  public int getResult() {
	return fResult;
  }

  public void setResult(int result) {
	fResult = result;
  }
  
  public String getLicenseBytes() {
	return fLicenseBytes;
  }

  public void setLicenseBytes(String licenseBytes) {
	fLicenseBytes = licenseBytes;
  }
}
