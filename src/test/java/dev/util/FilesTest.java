/*
 * Checks JarWriter's rewriting of jar entries and FileLocker's lock files, using a JUnit temporary
 * folder that is deleted after each test. The jar test builds a two-entry jar, replaces one entry,
 * then removes it, checking each time that the other entry survives. The lock test holds a lock,
 * shows that a second request times out, and shows that a waiting thread gets the lock once the
 * first holder releases it.
 */
package dev.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads an entry as text using the platform default charset. A missing entry makes getEntry
     * return null, and the call then fails.
     */
    private static String read(JarFile jar, String name) throws Exception {
        try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void jarWriterReplacesOneEntryAndKeepsTheOthers() throws Exception {
        File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
        Files.writeString(a.toPath(), "first");
        Files.writeString(b.toPath(), "second");
        File jar = new File(tmp.getRoot(), "store.jar");
        // Paths and entry names are paired by array index.
        JarWriter.jarFilesAs(jar, new String[] { a.getPath(), b.getPath() }, new String[] { "a.txt", "b.txt" });

        JarWriter.replaceJarWithStreams(jar, new InputStream[] { new ByteArrayInputStream("new".getBytes()) },
                new String[] { "a.txt" });

        try (JarFile j = new JarFile(jar)) {
            assertEquals("new", read(j, "a.txt"));
            assertEquals("second", read(j, "b.txt"));
        }
        // No "<jar>.tmp" file may be left beside the jar after the replace.
        assertFalse(new File(jar.getPath() + ".tmp").exists());

        JarWriter.removeEntries(jar, new String[] { "a.txt" });
        try (JarFile j = new JarFile(jar)) {
            assertNull(j.getEntry("a.txt"));
            assertEquals("second", read(j, "b.txt"));
        }
    }

    @Test
    public void fileLockerLocksBesideTheFileAndReleases() throws Exception {
        File target = tmp.newFile("data.txt");
        Files.writeString(target.toPath(), "keep");
        FileLocker locker = FileLocker.getInstance();
        // Waits up to 1000 ms and returns a handle. The assertNull below shows that a timeout
        // returns null.
        FileLocker.LockHandle handle = locker.acquireWithin(target, 1000);
        assertNotNull(handle);
        // The lock is a separate file next to the target, so the target's contents are never
        // touched.
        assertNotEquals(target, handle.getLockFile());
        assertTrue(handle.getLockFile().exists());
        assertNull("a held lock is not granted twice", locker.acquireWithin(target, 200));
        FileLocker.LockHandle[] waited = new FileLocker.LockHandle[1];
        // The waiter may wait up to 3000 ms. The main thread sleeps 200 ms first, so the waiter is
        // already blocked when the lock is released. join makes its result visible here.
        Thread waiter = new Thread(() -> waited[0] = locker.acquireWithin(target, 3000));
        waiter.start();
        Thread.sleep(200);
        locker.release(handle);
        waiter.join();
        assertNotNull("a waiter gets the lock once it is released", waited[0]);
        locker.release(waited[0]);
        // Once both handles are released the lock file is gone, and the target still reads "keep".
        assertFalse(handle.getLockFile().exists());
        assertEquals("keep", Files.readString(target.toPath()));
    }
}
