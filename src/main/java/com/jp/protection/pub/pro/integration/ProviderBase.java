package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Provides the licensing facade that answers at a URL.
 */
public abstract class ProviderBase {

	public abstract LicensingFacadeFactory getLicensingFacade();

	/**
	 * @return the provider of the Licensing Facade web service for an http or https URL, else null
	 */
	public static ProviderBase forUrl(String url) {
		try {
			URL u = new URL(url);
			if ("http".equalsIgnoreCase(u.getProtocol()) || "https".equalsIgnoreCase(u.getProtocol()))
				return new LicensingFacadeWS.Provider(u);
		} catch (MalformedURLException e) {
		}
		return null;
	}
}
