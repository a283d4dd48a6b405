/*
 * Gives the inherited CRC-32 update and value methods alternate names.
 */
package com.jp.protection.core;

import java.util.zip.CRC32;

public class Crc32Checksum extends CRC32 {
	public void updateBytes(byte[] input) {
		super.update(input);
	}

	public long checksum() {
		return super.getValue();
	}
}
