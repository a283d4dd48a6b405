package com.jp.protection.pub;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes masked with a position-dependent key, so that they are not plain text.
 */
public class ObfuscatedOutputStream extends FilterOutputStream {
	private static final byte[] KEY = { 0x5a, 0x13, 0x7e, 0x29, 0x44, 0x61, 0x0f, 0x38 };
	private int position;

	public ObfuscatedOutputStream(OutputStream out) {
		super(out);
	}

	/**
	 * Mixes the key byte at offset mod 8 with 31 times the offset, so offsets 1 and 9 share a key
	 * byte but their masks differ by 248.
	 */
	static int mask(int position) {
		return KEY[position % KEY.length] + position * 31;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b ^ mask(position++));
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			write(b[off + i]);
		}
	}
}
