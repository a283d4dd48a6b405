package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the launcher configuration stores.
 */
public abstract class BasicLauncherConfigStorage implements ConfigStorage {
	protected Collection configs = new ArrayList();
	protected boolean enabled = true;
	protected boolean dirty;

	public Collection getConfigs() {
		return configs;
	}

	public void addConfig(ProtectionLauncherConfig config) {
		configs.add(config);
		setDirty(true);
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Called when a load has finished. */
	protected void loadFinished() {
		setDirty(false);
	}

	/** @return the name of the archive entry of the configuration, the one {@link JarLauncherConfigStorage} reads */
	public String getEntryName(ProtectionLauncherConfig config) {
		return JarLauncherConfigStorage.entryPrefix + new JarLauncherConfigStorage().getConfigKey(config);
	}

	protected void onConfigRemoved(ProtectionLauncherConfig config) {
		setDirty(true);
	}

	protected void onSaved() {
		setDirty(false);
	}
}
