package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * A connection to a Licensing Server: its name and address (host:port or URL).
 */
public class LicensingServerConnectionConfig implements Serializable, Cloneable {
	public static final long serialVersionUID = 1L;

	protected String fName;
	protected String fAddress;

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

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
