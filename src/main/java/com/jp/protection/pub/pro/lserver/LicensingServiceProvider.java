package com.jp.protection.pub.pro.lserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pool of the services of one Licensing Server, reached at its address; the subclass makes the services
 * (over RMI, RMI over SSL or HTTP). Released services are kept and handed out again.
 */
public abstract class LicensingServiceProvider implements LicensingServicePool {
	/** The property (and system property) holding the server's address: host:port for RMI, the URL for HTTP. */
	public static final String SERVER_ADDRESS = "lserver.address";

	protected String serverAddress;
	protected Map defaultProperties = new HashMap();
	protected List idle = new ArrayList();
	protected List used = new ArrayList();

	/**
	 * @param useSystemProperties whether the system property {@link #SERVER_ADDRESS} sets the address
	 * @param properties the properties of every session; {@link #SERVER_ADDRESS} sets the address
	 */
	public void initialize(boolean useSystemProperties, Map properties) {
		if (properties != null)
			defaultProperties.putAll(properties);
		Object address = defaultProperties.remove(SERVER_ADDRESS);
		if (address != null)
			serverAddress = address.toString();
		if (useSystemProperties && System.getProperty(SERVER_ADDRESS) != null)
			serverAddress = System.getProperty(SERVER_ADDRESS);
	}

	public String getServerAddress() {
		return serverAddress;
	}

	protected abstract LicensingService createService(Map properties);

	/** Ends the service on the server. */
	protected void releaseService(LicensingService service) {
	}

	/** Checks that a kept service still works before it is handed out again; throws if not. */
	protected void validateService(LicensingService service) {
	}

	public synchronized LicensingService acquire(Map properties) {
		LicensingService service;
		if (idle.isEmpty())
			service = createService(properties);
		else {
			service = (LicensingService) idle.remove(idle.size() - 1);
			validateService(service);
		}
		used.add(service);
		return service;
	}

	public synchronized void release(LicensingService service) {
		if (used.remove(service))
			idle.add(service);
	}

	public synchronized void dispose() {
		idle.addAll(used);
		used.clear();
		try {
			for (int i = 0; i < idle.size(); i++)
				releaseService((LicensingService) idle.get(i));
		} finally {
			idle.clear();
		}
	}
}
