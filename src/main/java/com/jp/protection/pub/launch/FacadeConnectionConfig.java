/*
 * Holds the address of one Licensing Facade web service, and clone gives a shallow copy of it.
 */
package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * A connection to a Licensing Facade web service.
 */
public class FacadeConnectionConfig implements Serializable, Cloneable {
	public static final long serialVersionUID = 1L;

	protected String fUrl;

	public String getUrl() {
		return fUrl;
	}

	public void setUrl(String url) {
		fUrl = url;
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
