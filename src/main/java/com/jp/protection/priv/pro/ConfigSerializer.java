package com.jp.protection.priv.pro;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a launcher configuration, e.g. <code>ProtectionLauncherConfig::store</code> or
 * <code>ProtectionLauncherConfig::storeEncrypted</code>.
 */
public interface ConfigSerializer {
	void writeConfig(ProtectionLauncherConfig config, OutputStream out) throws IOException;
}
