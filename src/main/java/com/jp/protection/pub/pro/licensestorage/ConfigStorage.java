/*
 * Declares a launcher configuration store: its configurations, adding one, a dirty flag and an
 * enabled switch.
 */
package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.Collection;

/**
 * A store of launcher configurations.
 */
public interface ConfigStorage {
	Collection getConfigs();

	void addConfig(ProtectionLauncherConfig config);

	/**
	 * In BasicLauncherConfigStorage, adding or removing a configuration sets this flag, and
	 * finishing a load or save clears it.
	 */
	boolean isDirty();

	void setDirty(boolean dirty);

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
