package com.jp.protection.pub;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what {@link ObfuscatedOutputStream} wrote.
 */
public class ObfuscatedInputStream extends FilterInputStream {
	/**
	 * Offset of the next byte, advanced for every byte read or skipped.
	 */
	private int position;

	public ObfuscatedInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		return b == -1 ? b : (b ^ ObfuscatedOutputStream.mask(position++)) & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		for (int i = 0; i < n; i++) {
			b[off + i] ^= ObfuscatedOutputStream.mask(position++);
		}
		return n;
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = super.skip(n);
		position += (int) skipped;
		return skipped;
	}

	@Override
	public boolean markSupported() {
		// Returning false rules out mark and reset, because a reset would move the stream back
		// without moving position.
		return false;
	}
}
