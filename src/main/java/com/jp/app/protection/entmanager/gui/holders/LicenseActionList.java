/*
 * Wraps an array of license actions, built from an array or a List, and normalizes an empty array
 * to null, so getActions returns either null or a non-empty array.
 */
package com.jp.app.protection.entmanager.gui.holders;

import com.jp.app.protection.entmanager.entity.LicenseAction;

import java.util.List;

public class LicenseActionList {
	
	protected LicenseAction [] actions;
	
	public LicenseActionList(){
		
	}

	public LicenseActionList(LicenseAction [] actions){
		setActions(actions);
	}
	
	public LicenseActionList(List<LicenseAction> actions){
		setActions(actions.toArray(new LicenseAction[actions.size()]));
	}
	
	public LicenseAction[] getActions() {
		return actions;
	}

	/**
	 * Keeps the caller's array reference itself rather than a copy; a null argument passes through
	 * unchanged.
	 */
	public void setActions(LicenseAction [] actions) {
		this.actions = actions;
		
		//CONVERT AN EMPTY ARRAY TO A NULL ARRAY
		if (this.actions != null && this.actions.length == 0){
			this.actions = null;
		}
	}
		
}
