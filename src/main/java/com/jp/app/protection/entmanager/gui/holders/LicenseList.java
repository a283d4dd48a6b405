/*
 * Wraps an array of licenses, built from an array or a List; callers of getLicenses must check for
 * null, because an empty array is stored as null.
 */
package com.jp.app.protection.entmanager.gui.holders;

import com.jp.app.protection.entmanager.entity.License;

import java.util.List;

public class LicenseList {
	
	protected License [] licenses;
	
	public LicenseList(){
		
	}

	public LicenseList(License [] licenses){
		setLicenses(licenses);
	}
	
	public LicenseList(List<License> licenses){
		setLicenses(licenses.toArray(new License[licenses.size()]));
	}
	
	public License[] getLicenses() {
		return licenses;
	}

	/**
	 * Holds the given array reference itself, not a copy.
	 */
	public void setLicenses(License [] licenses) {
		this.licenses = licenses;
		
		//CONVERT AN EMPTY ARRAY TO A NULL ARRAY
		if (this.licenses != null && this.licenses.length == 0){
			this.licenses = null;
		}
	}
		
}
