/*
 * Holds a mutable name and hosts the public static stateCounter that the CustomerList and
 * LicenseActionHolder constructors read.
 */
package com.jp.app.protection.entmanager.gui.holders;

public class NameHolder{
	
	protected String name;
	public static int stateCounter;
	
	public NameHolder(){
	}

	public NameHolder(String name){
	
		setName(name);
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns null for a null name; toLowerCase() follows the default locale.
	 */
	public String getLowerCaseName(){
		return (name == null ? null:name.toLowerCase());
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
