/*
 * Has no fields and only an empty no-argument constructor, so instances carry no data.
 */
package com.jp.app.protection.entmanager.gui.holders;

public class Placeholder {
	
	public Placeholder(){
	}
	
}
