package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * Hands out the sessions (services) of one Licensing Server.
 */
public interface LicensingServicePool {
	/** @param properties the session's properties, over the pool's defaults */
	LicensingService acquire(Map properties);

	/** Gives the service back to the pool, for a later acquire. */
	void release(LicensingService service);

	/** Ends all the services of the pool on the server. */
	void dispose();
}
