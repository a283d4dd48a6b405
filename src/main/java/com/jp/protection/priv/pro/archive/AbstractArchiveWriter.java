/*
 * Adds config removal and an enabled flag to the inherited storage; removing only drops the config
 * from the inherited collection, and the flag reads and writes the inherited field.
 */
package com.jp.protection.priv.pro.archive;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.licensestorage.BasicLauncherConfigStorage;

public abstract class AbstractArchiveWriter extends BasicLauncherConfigStorage
{
  public void removeConfig(ProtectionLauncherConfig config)
  {
    getConfigs().remove(config);
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
