package com.jp.props;

import java.util.Properties;

/**
 * Reads and writes an indexed list of records in properties: the value <code>name</code> of record
 * <code>i</code> is stored under <code>prefix + i + name</code>, the record count under
 * <code>prefix + "count"</code>.
 */
public class PropertyCodec {
	protected Properties properties;
	protected String prefix = "";
	protected int index;

	public PropertyCodec(Properties properties) {
		this.properties = properties;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCount(int count) {
		properties.setProperty(prefix + "count", String.valueOf(count));
	}

	public int getCount() {
		return Integer.parseInt(properties.getProperty(prefix + "count", "0"));
	}

	public void put(String name, String value) {
		properties.setProperty(prefix + index + "." + name, value);
	}

	public String get(String name) {
		return properties.getProperty(prefix + index + "." + name);
	}
}
