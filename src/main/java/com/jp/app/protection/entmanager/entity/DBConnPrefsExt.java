/*
 * Extends the database connection preferences with a name and a default flag, and makes that name
 * the object's identity for toString, hashCode and equals. It also holds a static counter that
 * Evaluator reads and bumps.
 */
package com.jp.app.protection.entmanager.entity;

import dev.core.BuildFlags;
import dev.util.prefs.DBConnectionPreferences;

public class DBConnPrefsExt extends DBConnectionPreferences implements BuildFlags{
	protected String fName;
	protected boolean fDefault;

	public DBConnPrefsExt() {
		super();
	}

	public DBConnPrefsExt(String urlStr, String userStr, String pwdStr) {
		// These constructors always pass null as the first superclass argument.
		super(null, urlStr, userStr, pwdStr);
	}

	public DBConnPrefsExt(String nameStr, String urlStr, String userStr, String pwdStr) {

		super(null, urlStr, userStr, pwdStr);
		setName(nameStr);
	}

	public DBConnPrefsExt(String urlStr, String userStr, String pwdStr, boolean deflt) {
		super(null, urlStr, userStr, pwdStr);
		setDefault(deflt);
	}

	/**
	 * Static, so one value is shared by every instance and read and incremented by Evaluator.
	 */
	public static int checkCount = 0;

	public boolean isDefault() {
		return fDefault;
	}

	public void setDefault(boolean flag) {
		this.fDefault = flag;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		this.fName = name;
	}

	public Object getIdentity() {
		return getName();
	}

	public void setIdentity(Object idnt) {
		setName((String) idnt);
	}

	public String toString() {
		return getName();
	}

	public int hashCode() {
		// Hashes by name once one is set; an unnamed instance uses the superclass hash.
		return getName() == null ? super.hashCode() : getName().hashCode();
	}

	public boolean equals(Object obj) {
		// Once a name is set, equality is just a match between the name and the other object's
		// toString, so a plain String equal to the name also compares equal.
		if (toString() == null) {

			return super.equals(obj);

		}

		return toString().equals(obj.toString());

	}
}
