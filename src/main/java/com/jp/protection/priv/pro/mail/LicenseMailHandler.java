/*
 * Declares how a license, its request and its customer are turned into a licensing result;
 * LicenseMailer implements it by checking the address and mailing the license.
 */
package com.jp.protection.priv.pro.mail;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.model.Customer;

public interface LicenseMailHandler
{
    public LicensingFacadeResult createLicenseResult( LicenseRequest licenseRequest, License license, Customer customer );

    /**
     * LicenseMailer reads this context while sending, so set it before creating results.
     */
    public void setContext( AppContext appContext );
}
