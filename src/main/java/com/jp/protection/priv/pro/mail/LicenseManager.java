/*
 * Declares the license lifecycle around a LicenseRequest: create one from a reference license and
 * product and customer names, then validate, activate or revoke it. It also builds results for
 * callers. Because it extends ContextAware, it shares the context contract of the mail service.
 */
package com.jp.protection.priv.pro.mail;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.model.Customer;

import java.util.Map;

public interface LicenseManager extends ContextAware
{
    /**
     * Yields a LicenseRequest, not a License, so later calls in this interface take that request
     * back as their first argument.
     */
    public LicenseRequest createLicense( LicenseBase refLicense, String productName, String customerName, Map map, int checkedFlags );

    /**
     * Checks the request against a reference license and reports the outcome only as true or
     * false.
     */
    public boolean validateLicense( LicenseRequest licenseRequest, LicenseBase refLicense );

    public boolean activateLicense( LicenseRequest licenseRequest, LicenseBase license );

    public boolean revokeLicense( LicenseRequest licenseRequest, LicenseBase license );

    /**
     * The three buildLicenseResult variants differ only in their extra input: none, a message, or
     * a product status with a credit warning flag.
     */
    public LicensingFacadeResultBase buildLicenseResult( LicenseRequest request, LicenseImpl license, Customer customer );

    public LicensingFacadeResultBase buildLicenseResultWithMessage( LicenseRequest request, LicenseImpl license, Customer customer, String message );

    public LicensingFacadeResultBase buildLicenseResultWithFlag( LicenseRequest request, LicenseImpl license, String productStatus, boolean creditWarning );

    /**
     * Unlike the builders above, this takes a plain License and an explicit status and returns the
     * concrete LicensingFacadeResult type.
     */
    public LicensingFacadeResult buildFacadeResult( LicenseRequest licenseRequest, int status, License license, Customer customer );
}
