/*
 * Wraps a single mutable boolean, false unless set through the constructor or setFlag.
 */
package com.jp.app.protection.entmanager.gui.holders;

public class Flag {
	
	protected boolean flag;

	public Flag(){
		
	}
	
	public Flag(boolean flag){
		setFlag(flag);
	}
	
	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
