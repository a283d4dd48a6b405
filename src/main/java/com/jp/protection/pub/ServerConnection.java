package com.jp.protection.pub;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the licence of a product is read from and written to.
 */
public interface ServerConnection {
	/** @return a stream that writes (installs) a new licence */
	OutputStream openOutputStream() throws IOException;

	/** @return the bytes of the current licence, or null */
	byte[] toBytes();
}
