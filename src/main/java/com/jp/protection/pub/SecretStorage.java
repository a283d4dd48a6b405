package com.jp.protection.pub;

import java.io.Serializable;

/**
 * A store for the values the licence check keeps between runs (counters, dates), out of the user's reach.
 */
public interface SecretStorage {
	/** @return the stored value, or null */
	String getValue(String key);

	/** Stores the value and saves the storage. */
	void setValue(String key, String value);

	/**
	 * Describes a secret storage in a launcher configuration and creates it.
	 */
	abstract class Provider implements Serializable, Cloneable {
		public static final long serialVersionUID = 1L;

		/** @return Java source that creates the storage */
		public abstract String getInstantiationStr();

		public abstract SecretStorage create();

		public abstract String getType();

		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
	}
}
