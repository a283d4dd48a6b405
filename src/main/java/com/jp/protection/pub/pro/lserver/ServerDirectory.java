package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.launch.LicensingServerConnectionConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Licensing Servers known by name, from the launcher configurations.
 */
public class ServerDirectory {
	private static final ServerDirectory instance = new ServerDirectory();

	protected Map servers = new LinkedHashMap();

	public static ServerDirectory getInstance() {
		return instance;
	}

	public synchronized void addServers(LicensingServerConnectionConfig[] configs) {
		for (int i = 0; configs != null && i < configs.length; i++)
			servers.put(configs[i].getName(), configs[i]);
	}

	public synchronized String[] getServerNames() {
		return (String[]) servers.keySet().toArray(new String[servers.size()]);
	}

	/** @return the server of the name; a name that is not known is taken as the address of a server */
	public synchronized LicensingServerConnectionConfig getServer(String name) {
		LicensingServerConnectionConfig config = (LicensingServerConnectionConfig) servers.get(name);
		if (config == null) {
			config = new LicensingServerConnectionConfig();
			config.setName(name);
			config.setAddress(name);
		}
		return config;
	}
}
