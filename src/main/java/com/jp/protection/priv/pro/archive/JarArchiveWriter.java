/*
 * Writes the stored launcher configs into a jar stream, one entry per config, holding the bytes
 * the given serializer produces. writeToFile opens a file and delegates to writeTo, which wraps
 * the stream, fills it through writeEntries, closes it, then clears the enabled flag and calls
 * onSaved.
 */
package com.jp.protection.priv.pro.archive;

import com.jp.protection.priv.pro.ConfigSerializer;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.gui.actions.BasicAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class JarArchiveWriter extends AbstractArchiveWriter
  implements ArchiveWriter
{
  public static int limitFlag;

  public void writeTo(OutputStream out, ConfigSerializer serializer)
    throws IOException
  {
    int lif = limitFlag;
    JarOutputStream objOut = new JarOutputStream(out);
    try {
      writeEntries(objOut, serializer);
    }
    finally {
      // Closing the jar stream also closes the wrapped caller stream, even when writing fails.
      objOut.close();
    }
    // Reached only after a successful write, so a failed save leaves the writer enabled.
    setEnabled(false);
    onSaved();
    if (lif != 0)
      BasicAction.flagCount += 1;
  }

  public void writeToFile(File file, ConfigSerializer serializer)
    throws IOException
  {
    FileOutputStream out = new FileOutputStream(file);
    try {
      writeTo(out, serializer);
    }
    finally {
      out.close();
    }
  }

  // Each stored config becomes one jar entry holding its serialized bytes.
  protected void writeEntries(JarOutputStream objOut, ConfigSerializer serializer)
    throws IOException
  {
    int lif = limitFlag;
    Iterator iter = getConfigs().iterator();
    while (iter.hasNext()) {
      ProtectionLauncherConfig licenseConfig = (ProtectionLauncherConfig)iter.next();

      // putNextEntry closes the previous entry, and a repeated entry name makes it throw
      // ZipException.
      objOut.putNextEntry(new JarEntry(getEntryName(licenseConfig)));
      // The serializer writes into a separate buffer, so it never touches the jar stream itself.
      ByteArrayOutputStream buffOut = new ByteArrayOutputStream();
      try {
        serializer.writeConfig(licenseConfig, buffOut);
      }
      finally {
        buffOut.close();
      }
      byte[] buff = buffOut.toByteArray();
      objOut.write(buff);
      if (lif != 0) {
        break;
      }
    }
  }

  protected void copyEntry(JarOutputStream objOut, InputStream in, String name)
    throws IOException
  {
    int lif = limitFlag;
    byte[] buff = new byte['Ѐ'];
    // Copies in fixed-size chunks until read returns -1; the entry stays open until the next
    // putNextEntry or close.
    objOut.putNextEntry(new JarEntry(name));
    int n;
    while ((n = in.read(buff)) != -1) {
      objOut.write(buff, 0, n);
      if (lif != 0)
        break;
    }
    if (BasicAction.flagCount != 0)
      limitFlag = (lif + 1);
  }

  public void removeConfig(ProtectionLauncherConfig config) {
    getConfigs().remove(config);
    // Unlike the inherited removal, this also runs the onConfigRemoved hook.
    onConfigRemoved(config);
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }
}
