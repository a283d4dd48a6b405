/*
 * Keeps licence entries in an insertion-ordered map keyed by entry name and tells registered
 * listeners of additions, removals, edits, dirty-state changes, loads and saves. A load runs
 * between beginLoad and endLoad, with restoreEntry putting each read entry back under its key and
 * entriesLoaded moving the id counter past the loaded ids; a save runs between beginSave and
 * endSave. Each notification loop walks a copy of the listener list, so a listener may add or
 * remove listeners while being told.
 */
package com.jp.protection.pub.pro.licensestorage;

import dev.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the licence stores: keeps the entries by name and tells the listeners of changes.
 */
public abstract class BasicLicenseStorage implements LicenseStorage {
	/** The entries by name, in the order they were added. */
	protected Map storedEntries = new LinkedHashMap();
	/**
	 * Told in registration order; adding the same listener twice makes it hear each event twice.
	 */
	protected List listeners = new ArrayList();
	protected boolean dirty;
	/**
	 * True between beginLoad and endLoad; while set, the dirty flag still changes but the change
	 * is not announced.
	 */
	protected boolean loading;
	/**
	 * Only grows: createEntry increments it and entriesLoaded can only raise it.
	 */
	protected int nextID = 1;

	/**
	 * Does not store the entry; addEntry must follow. Two calls on a new store give ids 1 and 2.
	 */
	public LicenseEntry createEntry() {
		return new Entry(nextID++);
	}

	public void addEntry(LicenseEntry entry) {
		// An entry without a set name is keyed by its licence number; an entry already under the
		// same key is replaced without an entryRemoved event.
		storedEntries.put(getEntryName(entry), entry);
		setDirty(true);
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
			((LicenseStorageListener) i.next()).entryAdded(this, entry);
	}

	public LicenseEntry getEntry(int entryID) {
		for (Iterator i = storedEntries.values().iterator(); i.hasNext();) {
			LicenseEntry entry = (LicenseEntry) i.next();
			if (entry.getID() == entryID)
				return entry;
		}
		return null;
	}

	public LicenseEntry findEntry(String name) {
		return (LicenseEntry) storedEntries.get(name);
	}

	public LicenseEntry loadEntry(String key) {
		return findEntry(key);
	}

	/** @return the entries whose name matches the wildcard filter; all for a blank filter */
	public Collection getEntries(String filter, boolean inDetail) {
		// Results keep insertion order; each key is the text and the filter the pattern given to
		// the wildcard matcher.
		List result = new ArrayList();
		for (Iterator i = storedEntries.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (StringUtil.isBlank(filter) || StringUtil.matchesWildcard((String) e.getKey(), filter))
				result.add(e.getValue());
		}
		return result;
	}

	public Collection findEntries(String product, String productEdition, int majorVersion, int minorVersion,
			int copies) {
		List result = new ArrayList();
		for (Iterator i = storedEntries.values().iterator(); i.hasNext();) {
			LicenseEntry e = (LicenseEntry) i.next();
			// Product and edition go through StringUtil.equalsNullSafe and both versions must be
			// equal, but copies only set a minimum: asking for 3 keeps an entry with 5 and drops
			// one with 2.
			if (StringUtil.equalsNullSafe(product, e.getProduct())
					&& StringUtil.equalsNullSafe(productEdition, e.getProductEdition())
					&& majorVersion == e.getMajorVersion() && minorVersion == e.getMinorVersion()
					&& copies <= e.getNumberCopies())
				result.add(e);
		}
		return result;
	}

	public String getEntryName(LicenseEntry entry) {
		// An Entry whose name is still null, or any entry of another class, is named by its
		// licence number.
		String name = (entry instanceof Entry) ? ((Entry) entry).name : null;
		return name != null ? name : entry.getLicenseNumber();
	}

	public void setEntryName(LicenseEntry entry, String name) {
		// Removing through the values drops the old mapping, so the entry is never held under both
		// names. The new mapping goes to the end of the order unless the name is already a key,
		// whose entry is then replaced in place. An entry not stored only gets the new name, with
		// no dirty flag or event.
		boolean stored = storedEntries.values().remove(entry);
		((Entry) entry).name = name;
		if (stored) {
			storedEntries.put(name, entry);
			entryModified(entry);
		}
	}

	public void setEntryPath(LicenseEntry entry, String path) {
		setEntryName(entry, path);
	}

	public void removeEntry(LicenseEntry entry) {
		// The dirty flag and the event follow only an actual removal; an entry not stored leaves
		// everything unchanged.
		if (storedEntries.values().remove(entry)) {
			setDirty(true);
			for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
				((LicenseStorageListener) i.next()).entryRemoved(this, entry);
		}
	}

	protected void entryModified(LicenseEntry entry) {
		// Marked dirty before listeners hear of the edit, so they already see isDirty() true.
		setDirty(true);
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
			((LicenseStorageListener) i.next()).entryModified(this, entry);
	}

	public void addListener(LicenseStorageListener listener) {
		listeners.add(listener);
	}

	public void removeListener(LicenseStorageListener listener) {
		listeners.remove(listener);
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		// Only a change counts: setting true twice fires one dirtyStateChanged. A flag changed
		// during a load is never announced later, as endLoad does not report it.
		if (this.dirty != dirty) {
			this.dirty = dirty;
			if (!loading)
				for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
					((LicenseStorageListener) i.next()).dirtyStateChanged(this, dirty);
		}
	}

	protected void beginLoad() {
		loading = true;
	}

	protected void endLoad(boolean ok) {
		// Cleared even on failure, so later dirty changes are announced again; storageLoaded goes
		// out only for a successful load.
		loading = false;
		if (ok)
			for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
				((LicenseStorageListener) i.next()).storageLoaded(this);
	}

	protected void beginSave() {
	}

	protected void endSave(boolean ok) {
		// Leaves the dirty flag as it is; storageSaved goes out only on success.
		if (ok)
			for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
				((LicenseStorageListener) i.next()).storageSaved(this);
	}

	/** Called when all entries are read: new entries get ids after the loaded ones. */
	protected void entriesLoaded() {
		// Loaded ids 3 and 7 with nextID at 1 give nextID 8, so the next createEntry returns 8; an
		// empty store leaves the counter unchanged.
		for (Iterator i = storedEntries.values().iterator(); i.hasNext();)
			nextID = Math.max(nextID, ((LicenseEntry) i.next()).getID() + 1);
	}

	/** Puts back an entry read from the store under its name. */
	protected void restoreEntry(LicenseEntry entry, String key) {
		// The name is set before storing so getEntryName returns this key; unlike addEntry,
		// nothing is marked dirty and no listener is told.
		if (entry instanceof Entry)
			((Entry) entry).name = key;
		storedEntries.put(key, entry);
	}

	/**
	 * An entry of the store. The licence bytes are not part of its serialized form: the store writes them
	 * apart.
	 */
	public static class Entry implements LicenseEntry {
		public static final long serialVersionUID = 1L;

		protected final int id;
		/**
		 * Null until setEntryName or restoreEntry sets it; while null, the store names the entry
		 * by its licence number.
		 */
		protected String name;
		/**
		 * Java deserialization leaves this null until the store sets it again.
		 */
		protected transient byte[] licenseBytes;
		protected String licenseNumber, product, productEdition, mainLicenseNumber, modifiedBy;
		protected int licenseType = 1, userLicensingModel, majorVersion = 1, minorVersion, state;
		protected int numberCopies = 1, supplementalNumberCopies, supplementalUsageLimit = -1,
				supplementalCPULimit = -1;
		protected int cpuLimit = -1, lockPeriod = 1, checkoutPeriod, usageLimit = -1;
		protected long memoryLimit = -1, supplementalMemoryLimit = -1;
		protected boolean valid;
		protected Date licenseIssueDate;

		public Entry(int id) {
			this.id = id;
		}

		public int getID() { return id; }
		public byte[] getLicenseBytes() { return licenseBytes; }
		public void setLicenseBytes(byte[] bytes) { licenseBytes = bytes; }
		public String getLicenseNumber() { return licenseNumber; }
		public void setLicenseNumber(String userLicense) { licenseNumber = userLicense; }
		public int getLicenseType() { return licenseType; }
		public void setLicenseType(int licenseType) { this.licenseType = licenseType; }
		public int getUserLicensingModel() { return userLicensingModel; }
		public void setUserLicensingModel(int model) { userLicensingModel = model; }
		public String getProduct() { return product; }
		public void setProduct(String product) { this.product = product; }
		public String getProductEdition() { return productEdition; }
		public void setProductEdition(String edition) { productEdition = edition; }
		public int getMajorVersion() { return majorVersion; }
		public void setMajorVersion(int majorVersion) { this.majorVersion = majorVersion; }
		public int getMinorVersion() { return minorVersion; }
		public void setMinorVersion(int minorVersion) { this.minorVersion = minorVersion; }
		public String getMainLicenseNumber() { return mainLicenseNumber; }
		public void setMainLicenseNumber(String number) { mainLicenseNumber = number; }
		public boolean isValid() { return valid; }
		public void setValid(boolean valid) { this.valid = valid; }
		public int getState() { return state; }
		public void setState(int state) { this.state = state; }
		public int getSupplementalNumberCopies() { return supplementalNumberCopies; }
		public void setSupplementalNumberCopies(int copies) { supplementalNumberCopies = copies; }
		public boolean isSupplemental() { return mainLicenseNumber != null; }
		public boolean isSupplementalFor(LicenseEntry entry) {
			// False whenever the other entry's licence number is null, since String.equals(null)
			// is false.
			return isSupplemental() && mainLicenseNumber.equals(entry.getLicenseNumber());
		}
		public int getSupplementalUsageLimit() { return supplementalUsageLimit; }
		public void setSupplementalUsageLimit(int limit) { supplementalUsageLimit = limit; }
		public int getSupplementalCPULimit() { return supplementalCPULimit; }
		public void setSupplementalCPULimit(int limit) { supplementalCPULimit = limit; }
		public long getSupplementalMemoryLimit() { return supplementalMemoryLimit; }
		public void setSupplementalMemoryLimit(long limit) { supplementalMemoryLimit = limit; }
		public int getNumberCopies() { return numberCopies; }
		public void setNumberCopies(int numberCopies) { this.numberCopies = numberCopies; }
		public Date getLicenseIssueDate() { return licenseIssueDate; }
		public void setLicenseIssueDate(Date issued) { licenseIssueDate = issued; }
		public int getCPULimit() { return cpuLimit; }
		public void setCPULimit(int cpuLimit) { this.cpuLimit = cpuLimit; }
		public long getMemoryLimit() { return memoryLimit; }
		public void setMemoryLimit(long memlimit) { memoryLimit = memlimit; }
		public int getLockPeriod() { return lockPeriod; }
		public void setLockPeriod(int lockPeriod) { this.lockPeriod = lockPeriod; }
		public int getCheckoutPeriod() { return checkoutPeriod; }
		public void setCheckoutPeriod(int checkoutPeriod) { this.checkoutPeriod = checkoutPeriod; }
		public int getUsageLimit() { return usageLimit; }
		public void setUsageLimit(int usageLimit) { this.usageLimit = usageLimit; }
		public String getModifiedBy() { return modifiedBy; }
		public void setModifiedBy(String user) { modifiedBy = user; }
	}
}
