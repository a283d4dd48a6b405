/*
 * Callback interface through which a LicenseStorage reports entries being added, removed or
 * modified, completed loads and saves, and changes to its dirty and read-only flags, each call
 * naming the storage.
 */
package com.jp.protection.pub.pro.licensestorage;

import java.util.EventListener;

public interface LicenseStorageListener
	extends EventListener
{

	void entryAdded (LicenseStorage storage, LicenseStorage.LicenseEntry entry);


	void entryRemoved (LicenseStorage storage, LicenseStorage.LicenseEntry entry);


	void entryModified (LicenseStorage storage, LicenseStorage.LicenseEntry entry);


	void storageLoaded (LicenseStorage storage);


	void dirtyStateChanged (LicenseStorage storage, boolean dirty);


	void storageSaved (LicenseStorage storage);


	void readOnlyChanged (LicenseStorage storage, boolean readOnly);

}
