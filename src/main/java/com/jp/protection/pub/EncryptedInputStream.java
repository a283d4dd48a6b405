/*
 * Wraps the source in a CipherInputStream whose cipher comes from
 * EncryptedOutputStream.createCipher in decrypt mode. A failure to set up the cipher surfaces as a
 * WrappedException from the constructor.
 */
package com.jp.protection.pub;

import java.io.FilterInputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;

/**
 * Decrypts what {@link EncryptedOutputStream} wrote with the same key.
 */
public class EncryptedInputStream extends FilterInputStream {
	public EncryptedInputStream(InputStream in, SecretKey key) {
		super(new CipherInputStream(in, EncryptedOutputStream.createCipher(Cipher.DECRYPT_MODE, key)));
	}
}
