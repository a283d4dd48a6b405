package com.jp.protection.pub.pro.lserver;

import dev.url.Config;

import java.util.prefs.Preferences;

/**
 * The Licensing Server chosen by the user (a name of the {@link ServerDirectory} or an address), kept in the
 * user's preferences under the setting's name.
 */
public class ServerClient extends Config {
	public ServerClient(String name) {
		super(name);
		value = preferences().get(name, null);
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		if (value != null)
			preferences().put(name, value);
	}

	protected static Preferences preferences() {
		return Preferences.userNodeForPackage(ServerClient.class);
	}
}
