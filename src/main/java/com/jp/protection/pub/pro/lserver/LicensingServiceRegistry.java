package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.pro.lserver.http.HttpLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.rmi.RmiLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.rmi.SslRmiLicensingServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of Licensing Server connection by name: "rmi", "rmi-ssl" and "http" are registered; each makes a
 * {@link LicensingServiceProvider} for a server.
 */
public class LicensingServiceRegistry {
	private static LicensingServiceRegistry instance;

	protected Map providers = new HashMap();

	public static synchronized LicensingServiceRegistry getInstance() {
		if (instance == null) {
			instance = new LicensingServiceRegistry();
			instance.register("rmi", RmiLicensingServiceProvider.class, null, false);
			instance.register("rmi-ssl", SslRmiLicensingServiceProvider.class, null, false);
			instance.register("http", HttpLicensingServiceProvider.class, null, false);
		}
		return instance;
	}

	/**
	 * @param provider a {@link LicensingServiceProvider} class
	 * @param defaults the default properties of its sessions, or null
	 * @param useSystemProperties whether its server address may be set by a system property
	 */
	public synchronized void register(String name, Class provider, Map defaults, boolean useSystemProperties) {
		providers.put(name, new Object[] { provider, defaults, Boolean.valueOf(useSystemProperties) });
	}

	/** @return a new provider of the kind registered under the name, with the properties over its defaults */
	public synchronized LicensingServicePool createProvider(String name, Map properties) {
		Object[] entry = (Object[]) providers.get(name);
		if (entry == null)
			throw new IllegalArgumentException("no licensing service provider is registered as " + name);
		LicensingServiceProvider provider;
		try {
			provider = (LicensingServiceProvider) ((Class) entry[0]).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Map all = new HashMap();
		if (entry[1] != null)
			all.putAll((Map) entry[1]);
		if (properties != null)
			all.putAll(properties);
		provider.initialize(((Boolean) entry[2]).booleanValue(), all);
		return provider;
	}
}
