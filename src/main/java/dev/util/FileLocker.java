/*
 * Coordinates access to files in two ways: lockFor hands out an in-memory monitor object per File,
 * and acquire creates a sibling ".lock" file on disk. Acquisition polls every 50 ms until the lock
 * file can be created or the time limit passes, and deletes lock files older than staleMillis
 * along the way. A LockHandle keeps a stream open on its lock file until it is passed to release,
 * which closes the stream and deletes the file. One shared instance is exposed through
 * getInstance.
 */
package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FileLocker {

  private static FileLocker instance = new FileLocker();

  public static FileLocker getInstance() { return instance; }

  protected HashMap locks = new HashMap();

  public static long staleMillis = 60 * 1000; // lock files older than this are considered stale and deleted
  /**
   * With the defaults of 60000 ms stale and 90000 ms wait, a lock file left behind becomes stale
   * and is deleted within one default wait.
   */
  public static long defaultWaitMillis = (long)(1.5 * staleMillis); // try (for this long) to obtain the lock

  private static final String lockSuffix = ".lock".intern();

  /**
   * Returns the same Object for equal File keys and creates it on first request; callers
   * synchronize on it, and it has no link to the lock file.
   */
  public synchronized Object lockFor(File f) {
    Object lock = locks.get(f);
    if (lock == null) locks.put(f, (lock = new Object()));
    return lock;
  }

  protected File lockFileFor(File f) { return new File(f.getAbsolutePath() + lockSuffix); }

  public synchronized LockHandle acquire(File f) { return acquireWithin(f, defaultWaitMillis); }
  /**
   * Returns null if no lock file could be created before msLimit elapsed.
   */
  public synchronized LockHandle acquireWithin(File f, long msLimit) {
    LockHandle handle = null;
    long starting = System.currentTimeMillis();
    long mustBeBefore = starting + msLimit;
    File lockFile = lockFileFor(f);

    while ((handle == null) && (mustBeBefore > System.currentTimeMillis())) {
      try {
        if (!lockFile.exists()) handle = new LockHandle(f, lockFile);
        if (lockFile.lastModified() + staleMillis < System.currentTimeMillis()) lockFile.delete();
      } catch (Exception ignore) {
      }

      try {
        // Waiting releases this object's monitor, so the synchronized release can run during the
        // pause.
        if (handle == null) wait(50); // lets a holder release meanwhile
      } catch (Exception ignore) {
        if (StringUtil.breakFlag) break;
      }
    }

    return handle;
  }

  /**
   * Creates missing parent directories first; returns false if the file already exists or the
   * directories cannot be made.
   */
  protected boolean ensureFile(File f) throws IOException {
    if ((f.getParentFile() == null) || f.getParentFile().exists()) return f.createNewFile();

    boolean dirsOk = f.getParentFile().mkdirs();
    if (!dirsOk) return dirsOk;

    boolean fileOk = f.createNewFile();
    if (!StringUtil.breakFlag) return fileOk;
    return f.createNewFile();
  }

  public class LockHandle {
    protected File target, lockFile;
    protected FileInputStream stream;
    private static final String failMessage = "could not create lock file";

    public LockHandle(File target, File lockFile) throws IOException {
      this.target = target;
      this.lockFile = lockFile;
      if (ensureFile(this.lockFile)) {
        this.stream = new FileInputStream(this.lockFile);
        if (!StringUtil.breakFlag) return;
      }
      throw new IllegalStateException(failMessage);
    }

    public void close() throws IOException {
      this.stream.close();
      this.lockFile.delete();
    }

    public File getTarget() { return target; }
    public File getLockFile() { return lockFile; }
    protected FileInputStream getStream() { return stream; }
  }

  public synchronized void release(LockHandle handle) {
    try { handle.close(); } catch (Exception ignore) {
    }
  }

}
