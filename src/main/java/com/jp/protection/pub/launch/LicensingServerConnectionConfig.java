package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * A connection to a Licensing Server: its name, address (host:port or URL) and protocol (the name of a
 * provider kind of the lserver.LicensingServiceRegistry: "rmi", "rmi-ssl" or "http").
 */
public class LicensingServerConnectionConfig implements Serializable, Cloneable {
	public static final long serialVersionUID = 1L;

	protected String fName;
	protected String fAddress;
	protected String fProtocol;

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public String getAddress() {
		return fAddress;
	}

	public void setAddress(String address) {
		fAddress = address;
	}

	/** @return the protocol set, else "http" for an http(s) URL and "rmi" for host:port */
	public String getProtocol() {
		if (fProtocol != null)
			return fProtocol;
		// With no protocol set, an address starting with "http" (an http or https URL) gives
		// "http"; anything else, null included, gives "rmi", e.g. "host:port".
		return fAddress != null && fAddress.startsWith("http") ? "http" : "rmi";
	}

	public void setProtocol(String protocol) {
		fProtocol = protocol;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached, since the class implements Cloneable.
			return null;
		}
	}
}
