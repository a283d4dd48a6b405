/*
 * Joins licensing facade creation and context awareness into one type with no members of its own.
 */
package com.jp.protection.priv.pro.mail;

import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;

public interface LicenseMailService extends LicensingFacadeFactory, ContextAware
{
}
