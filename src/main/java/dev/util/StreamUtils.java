/*
 * Stream and resource helpers that read whole inputs into arrays or strings, copy between streams,
 * store length-prefixed byte arrays in object streams, and wrap streams with a javax.crypto
 * Cipher. Most byte readers sit on readBytes, which grows one buffer until end of stream. The
 * resource loaders do not throw; on failure they print errorPrefix and the resource name to
 * standard error. The crypto helpers buffer the whole payload in memory and call doFinal once, so
 * the data must fit in memory.
 */
package dev.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

public final class StreamUtils {
    /**
     * Initial buffer size for the growable readers, and also the step by which large buffers grow.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Upper limit on one chunk in readStreamBytes, so a large available() figure cannot force one
     * huge allocation.
     */
    private static final int MAX_CHUNK_SIZE = 65536;
    private static final String errorPrefix;

    /**
     * Collects the data in chunks sized by available(), then copies the chunks into one array of
     * the summed length once end of stream is reached.
     */
    public static byte[] readStreamBytes(InputStream bis) throws IOException {
        boolean z = StringUtil.breakFlag;
        List<byte[]> chunks = new ArrayList<>();
        PushbackInputStream pushbackInputStream = new PushbackInputStream(bis);
        int total = 0;
        int b = -1;
        while (true) {
            int avail = pushbackInputStream.available();
            if (avail > 0) {
                if (avail > MAX_CHUNK_SIZE) {
                    avail = 65536;
                }
                total += avail;
                byte[] buf = new byte[avail];
                pushbackInputStream.read(buf);
                chunks.add(buf);
                if (!z) {
                    continue;
                }
            }
            // When available() reports nothing, this read blocks until one byte or end of stream;
            // a real byte is pushed back, so the next available() counts it and it is read again
            // as part of a chunk.
            b = pushbackInputStream.read();
            if (b >= 0 || z) {
                pushbackInputStream.unread(b);
            } else {
                byte[] out = new byte[total];
                int pos = 0;
                Iterator it = chunks.iterator();
                while (true) {
                    if (it.hasNext()) {
                        byte[] elem = (byte[]) it.next();
                        System.arraycopy(elem, 0, out, pos, elem.length);
                        pos += elem.length;
                        if (z) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return out;
            }
        }
    }

    /**
     * Reads until end of stream into a growing buffer and returns an array trimmed to the exact
     * character count; an empty reader gives a zero-length array.
     */
    public static char[] readChars(Reader cis) throws IOException {
        boolean z = StringUtil.breakFlag;
        char[] buf = new char[4096];
        int bufSize = 4096;
        int pos = 0;
        while (true) {
            int count = cis.read(buf, pos, bufSize - pos);
            if (count >= 0 || z) {
                pos += count;
                if (pos == bufSize) {
                    // Doubles while the buffer is at most 8192 and then grows by 4096 each time,
                    // so the sizes run 4096, 8192, 16384, 20480, 24576.
                    int nextSize = bufSize <= 8192 ? bufSize << 1 : bufSize + BUFFER_SIZE;
                    char[] temp = new char[nextSize];
                    System.arraycopy(buf, 0, temp, 0, bufSize);
                    buf = temp;
                    bufSize = nextSize;
                }
                if (z) {
                    break;
                }
            } else {
                break;
            }
        }
        // Trims the result to the chars actually read, because the working buffer is usually
        // larger.
        char[] out = new char[pos];
        System.arraycopy(buf, 0, out, 0, pos);
        return out;
    }

    /**
     * Closes the file in finally, so the handle is released even when reading throws.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] readBytes = readBytes(fis);
            return readBytes;
        } finally {
            fis.close();
        }
    }

    /**
     * Uses the same growth rule as readChars; it does not close the stream, which stays owned by
     * the caller.
     */
    public static byte[] readBytes(InputStream cis) throws IOException {
        boolean z = StringUtil.breakFlag;
        byte[] buf = new byte[4096];
        int bufSize = 4096;
        int pos = 0;
        while (true) {
            int count = cis.read(buf, pos, bufSize - pos);
            if (count < 0 && !z) {
                break;
            }
            pos += count;
            if (pos == bufSize) {
                int nextSize = bufSize <= 8192 ? bufSize << 1 : bufSize + BUFFER_SIZE;
                byte[] temp = new byte[nextSize];
                System.arraycopy(buf, 0, temp, 0, bufSize);
                buf = temp;
                bufSize = nextSize;
            }
            if (z) {
                break;
            }
        }
        byte[] out = new byte[pos];
        System.arraycopy(buf, 0, out, 0, pos);
        return out;
    }

    /**
     * Copies in 4096-byte blocks until end of stream; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        boolean z = StringUtil.breakFlag;
        byte[] buf = new byte[4096];
        while (true) {
            int count = is.read(buf);
            if (count >= 0 || z) {
                os.write(buf, 0, count);
                if (z) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Reads the whole input into memory first and then writes it in one call.
     */
    public static void copyAllBytes(InputStream is, OutputStream os) throws IOException {
        os.write(readBytes(is));
    }

    /**
     * Decodes the bytes with the platform default charset, because the InputStreamReader is
     * created without one.
     */
    public static void copyToWriter(InputStream is, Writer wtr) throws IOException {
        boolean z = StringUtil.breakFlag;
        InputStreamReader rdr = new InputStreamReader(is);
        char[] buf = new char[4096];
        while (true) {
            int count = rdr.read(buf);
            if (count >= 0 || z) {
                wtr.write(buf, 0, count);
                if (z) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Resolves the name with String.class.getResourceAsStream, so a name without a leading slash
     * is relative to the java.lang package. Any failure, including a missing resource, prints the
     * message and returns null.
     */
    public static byte[] readResourceBytes(String resource) {
        byte[] out = null;
        try {
            out = readBytes(String.class.getResourceAsStream(resource));
        } catch (Exception e) {
            System.err.println(errorPrefix + resource);
        }
        return out;
    }

    public static String readResourceText(String resource) {
        return readResourceTextFrom(resource, String.class);
    }

    /**
     * A missing resource gives a null stream; readText catches the exception this raises and
     * returns an empty string, so this method returns "" rather than null in that case.
     */
    public static String readResourceTextFrom(String resource, Class clazz) {
        String sTemp = null;
        try {
            sTemp = readText(clazz.getResourceAsStream(resource));
        } catch (Exception e) {
            System.err.println(errorPrefix + resource);
        }
        return sTemp;
    }

    /**
     * Reads line by line, so CR and CRLF endings become "\n" and every line, including the last,
     * ends with "\n". Any exception is printed and the text read so far is returned. Closing the
     * reader also closes the given stream.
     */
    public static String readText(InputStream in) {
        StringBuffer sBUf = new StringBuffer();
        try {
            BufferedReader rdr = new BufferedReader(new InputStreamReader(in));
            try {
                while (true) {
                    String sLine = rdr.readLine();
                    if (sLine == null) {
                        break;
                    } else {
                        sBUf.append(sLine).append("\n");
                    }
                }
            } finally {
                rdr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBUf.toString();
    }

    /**
     * Reads the format written by writeByteArray: an int length followed by that many single
     * bytes.
     */
    public static byte[] readByteArray(ObjectInputStream ois) throws IOException {
        boolean z = StringUtil.breakFlag;
        int len = ois.readInt();
        // A length of zero or less yields null, so a null or empty array written by writeByteArray
        // both read back as null.
        byte[] out = len > 0 ? new byte[len] : null;
        int i = 0;
        while (out != null) {
            if (i >= out.length) {
                return out;
            }
            out[i] = ois.readByte();
            i++;
            if (z) {
                return out;
            }
        }
        return out;
    }

    /**
     * Writes 0 as the length for null, so null and an empty array give the same bytes on the
     * stream.
     */
    public static void writeByteArray(ObjectOutputStream oos, byte[] data) throws IOException {
        boolean z = StringUtil.breakFlag;
        oos.writeInt(data != null ? data.length : 0);
        int i = 0;
        while (data != null) {
            if (i >= data.length) {
                return;
            }
            oos.writeByte(data[i]);
            i++;
            if (z) {
                return;
            }
        }
    }

    /**
     * The cipher must already be set up for decryption; the whole input is read and decrypted with
     * one doFinal call. Any cipher failure becomes an IOException carrying only its message, and
     * the input stream is not closed.
     */
    public static InputStream decryptStream(InputStream is, final Cipher cipher) throws IOException {
        byte[] encrypted = readBytes(is);
        try {
            byte[] data = cipher.doFinal(encrypted);
            return new ByteArrayInputStream(data);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * With a null cipher the original stream is returned as is. Otherwise writes only fill a
     * memory buffer, and nothing reaches os until close.
     */
    public static OutputStream encryptStream(final OutputStream os, final Cipher cipher) {
        OutputStream out = os;
        if (cipher != null) {
            out = new ByteArrayOutputStream() {
                @Override
                public void close() throws IOException {
                    super.close();
                    try {
                        // Encrypts everything written so far in one doFinal call and writes it to
                        // os; os itself is left open.
                        os.write(cipher.doFinal(toByteArray()));
                    } catch (Exception e) {
                        throw new IOException(e.getMessage());
                    }
                }
            };
        }
        return out;
    }

    // decode the prefix printed before the name of a resource that failed to load
    static {
        char[] chars = "pujNk\u0013tpV/_u~F/A\u007flMzAyz\u0018/".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key depends on the character position, repeating every five characters.
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        errorPrefix = new String(chars).intern();
    }
}
