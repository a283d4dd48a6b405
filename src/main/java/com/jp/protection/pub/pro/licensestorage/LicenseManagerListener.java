/*
 * Callback interface through which a LicenseManager reports configs being added or removed and the
 * manager opening or closing, each call naming the manager.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.EventListener;

public interface LicenseManagerListener
	extends EventListener
{

	void configAdded (LicenseManager manager, ProtectionLauncherConfig config);


	void configRemoved (LicenseManager manager, ProtectionLauncherConfig config);


	void managerOpened (LicenseManager manager);


	void managerClosed (LicenseManager manager);

}
