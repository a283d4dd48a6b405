package com.jp.protection.pub;

import dev.lang.WrappedException;

import java.io.FilterOutputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;

/**
 * Encrypts what is written with a secret key; the rest is written when the stream is closed.
 */
public class EncryptedOutputStream extends FilterOutputStream {
	public EncryptedOutputStream(OutputStream out, SecretKey key) {
		super(new CipherOutputStream(out, createCipher(Cipher.ENCRYPT_MODE, key)));
	}

	@Override
	public void write(byte[] b, int off, int len) throws java.io.IOException {
		out.write(b, off, len);
	}

	static Cipher createCipher(int mode, SecretKey key) {
		try {
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			cipher.init(mode, key);
			return cipher;
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}
}
