/*
 * Declares a config storage that can serialize its configs to an output stream, drop single
 * configs and be switched between enabled and disabled.
 */
package com.jp.protection.priv.pro.archive;

import com.jp.protection.priv.pro.ConfigSerializer;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.licensestorage.ConfigStorage;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface ArchiveWriter extends ConfigStorage
{
  /**
   * Implementations may refuse to write by throwing UnsupportedOperationException.
   */
  public abstract void writeTo(OutputStream out, ConfigSerializer serializer)
    throws IOException, UnsupportedOperationException;

  public abstract void removeConfig(ProtectionLauncherConfig config);

  public abstract boolean isEnabled();

  public abstract void setEnabled(boolean enabled);
}
