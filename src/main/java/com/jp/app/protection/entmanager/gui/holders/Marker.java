/*
 * An empty class with only a no-argument constructor; it holds no state.
 */
package com.jp.app.protection.entmanager.gui.holders;

public class Marker{

	public Marker() {
	}

		
}
