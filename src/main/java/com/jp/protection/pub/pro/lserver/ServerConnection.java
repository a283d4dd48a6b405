package com.jp.protection.pub.pro.lserver;

import java.util.HashMap;
import java.util.Map;

/**
 * A connection to one Licensing Server: a provider of the registered kind for its address, and the service
 * acquired from it until {@link #close()}.
 */
public class ServerConnection {
	protected LicensingServicePool pool;
	protected LicensingService service;

	/**
	 * @param protocol the name of the provider kind in the {@link LicensingServiceRegistry}
	 * @param address the server's address (host:port, or URL)
	 */
	public ServerConnection(String protocol, String address) {
		Map properties = new HashMap();
		properties.put(LicensingServiceProvider.SERVER_ADDRESS, address);
		pool = LicensingServiceRegistry.getInstance().createProvider(protocol, properties);
	}

	/** @return the session with the server, acquired on first use */
	public LicensingService open(Map properties) {
		if (service == null)
			service = pool.acquire(properties);
		return service;
	}

	public LicensingService getService() {
		return service;
	}

	/** Ends the session on the server. */
	public void close() {
		try {
			if (service != null)
				pool.release(service);
			service = null;
			pool.dispose();
		} catch (RuntimeException e) {
			// the server is gone already
		}
	}
}
