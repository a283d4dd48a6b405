/*
 * Stores one license action with an integer code and enabled and visible flags as plain mutable
 * properties, all set by the one constructor. The constructor also ties into two shared static
 * counters: it reads NameHolder.stateCounter once, before any field is assigned, and when that
 * value is nonzero it increments BasicAction.stateCounter, the opposite direction from the bump
 * done in the CustomerList constructor.
 */
package com.jp.app.protection.entmanager.gui.holders;

import com.jp.app.protection.entmanager.entity.LicenseAction;

import dev.gui.actions.BasicAction;

/**
 * USED TO MAINTAIN STATE OF A BASIC ACTION 
 *
 */
public class LicenseActionHolder{
	
	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	
	protected int code;
	protected LicenseAction action;
	
	protected boolean enabled;
	protected boolean visible;
	
	public LicenseActionHolder(int code, LicenseAction action, boolean enabled, boolean visible){
		int count = NameHolder.stateCounter;
		
		this.code = code;
		this.action = action;
		this.enabled = enabled;
		this.visible = visible;
		
		//BUMP THE ACTION COUNTER WHEN THE SHARED COUNTER IS SET
		if (count != 0){
			BasicAction.stateCounter++;
		}
	}

	public LicenseAction getAction() {
		return action;
	}

	public void setAction(LicenseAction action) {
		this.action = action;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	

		
}
