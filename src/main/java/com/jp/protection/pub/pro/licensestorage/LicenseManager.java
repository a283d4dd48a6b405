/*
 * Declares the operations of a manager that holds launcher configurations, loads them from a
 * stream through a supplied reader, and looks up or creates a config for a storage entry or for a
 * product, edition and version. It also builds licenses and launchers for an entry and keeps
 * listeners informed of changes.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public interface LicenseManager
{


	void addConfig (ProtectionLauncherConfig config);


	Collection getConfigs();


	ProtectionLauncherConfig getLicenseConfig (LicenseStorage.LicenseEntry entry, boolean load);


	ProtectionLauncherConfig createConfig (String product, String edition, int major, int minor);


	License getLicenseFor (LicenseStorage.LicenseEntry entry, boolean load);


	ProtectionLauncher launchEntry (LicenseStorage.LicenseEntry entry, Component uiComponent, boolean load);


	void load (InputStream in, ProtectionLauncherConfigReader reader)
		throws IOException, UnsupportedOperationException;


	void addListener (LicenseManagerListener l);


	void removeListener (LicenseManagerListener l);
}
