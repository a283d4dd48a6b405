/*
 * Declares a bean-context component that imports one license file and reports success.
 */
package com.jp.app.protection.entmanager.service;

import java.beans.beancontext.BeanContextChild;
import java.io.File;

public interface LicenseFileImporter extends BeanContextChild {
    boolean importLicenseFile( File file);
}
