package com.jp.protection.pub;

/**
 * Receives the messages of the licence engine (why a licence was refused...).
 */
public interface MessageListener {
	void messageReceived(LicenseManager manager, String message);
}
