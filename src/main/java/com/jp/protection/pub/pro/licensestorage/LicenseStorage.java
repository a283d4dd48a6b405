package com.jp.protection.pub.pro.licensestorage;

import com.jp.protection.pub.License;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Defines a license container storage.
 * The LicenseStorage maintains a list of LicenseStorage.LicenseEntries that contain
 * information about one or more licensed products.
 * @see    com.jp.protection.pub.pro.licensestorage.LicenseStorage.LicenseEntry
 */
public interface LicenseStorage {

    String UNSET_TEXT_A = null;
    String UNSET_TEXT_B = null;
    int UNSET_ID_C = -1;
    int UNSET_ID_D = -1;
    int UNSET_ID_E = -1;
    int UNSET_ID_F = -1;


    /**
     * Create a new LicenseStorage.LicenseEntry.
     * @return    A newly created LicenseStorage.LicenseEntry
     *
     */
    LicenseStorage.LicenseEntry createEntry();


    /**
     * Add a new entry to this license storage.
     * @param entry    The LicenseStorage.LicenseEntry to add
     *
     */
    void addEntry(LicenseStorage.LicenseEntry entry);


    /**
     * Get a LicenseStorage.LicenseEntry by id.
     * @param entryID The id of the LicenseStorage.LicenseEntry to return
     * @return The LicenseStorage.LicenseEntry with the given id
     * @see LicenseStorage.LicenseEntry#getID()
     *
     */
    LicenseStorage.LicenseEntry getEntry(int entryID);


    /**
     * Find a LicenseStorage.LicenseEntry for the given string.
     * @param userLicense The string to search for
     * @return The LicenseStorage.LicenseEntry found for the given string
     *
     */
    LicenseStorage.LicenseEntry findEntry(String userLicense);


    /**
     * Load a LicenseStorage.LicenseEntry from a given key.
     * @param key    The key for which to load a LicenseStorage.LicenseEntry
     * @return A LicenseStorage.LicenseEntry for the given key
     *
     */
    LicenseStorage.LicenseEntry loadEntry(String key);


    /**
     * Get LicenseStorage.LicenseEntries from storage matching the given filter.
     * @param filter The string to filter the LicenseStorage.LicenseEntries with.
     * @param inDetail  Whether the entries are returned in detail.
     * @return The collection of found LicenseStorage.LicenseEntries.
     *
     */
    Collection getEntries(String filter, boolean inDetail);


    /**
     * Find a Collection of LicenseStorage.LicenseEntry's with the given properties.
     * @param product        Return LicenseStorage.LicenseEntries for the given product name
     * @param productEdition Return LicenseStorage.LicenseEntries for the given product edition
     * @param majorVersion   Return LicenseStorage.LicenseEntries with the given major version
     * @param minorVersion   Return LicenseStorage.LicenseEntries with the given minor version
     * @param copies         Return LicenseStorage.LicenseEntries based on their license number copies
     * @return A collection containing the found LicenseStorage.LicenseEntry objects
     *
     */
    Collection findEntries(String product, String productEdition, int majorVersion, int minorVersion, int copies);


    /**
     * Get the name of a given LicenseStorage.LicenseEntry.
     * @param entry The LicenseStorage.LicenseEntry for which to get the name
     * @return The name of the given LicenseStorage.LicenseEntry
     *
     */
    String getEntryName(LicenseStorage.LicenseEntry entry);


    /**
     * Set the name of a given LicenseStorage.LicenseEntry.
     * @param entry    The LicenseStorage.LicenseEntry to set the name for
     * @param name    The name to set for the LicenseStorage.LicenseEntry
     *
     */
    void setEntryName(LicenseStorage.LicenseEntry entry, String name);


    /**
     * Set the path of a given LicenseStorage.LicenseEntry.
     * @param entry    The LicenseStorage.LicenseEntry for which to set the path
     * @param path    The path that should be associated with the given LicenseStorage.LicenseEntry
     *
     */
    void setEntryPath(LicenseStorage.LicenseEntry entry, String path);


    /**
     * Remove the given LicenseStorage.LicenseEntry from this storage.
     * @param entry    The LicenseStorage.LicenseEntry to remove
     *
     */
    void removeEntry(LicenseStorage.LicenseEntry entry);


    /**
     * Register a LicenseStorageListener with this storage to be notified of its events.
     * @param listener    The LicenseStorageListener to register with this storage
     *
     */
    void addListener(LicenseStorageListener listener);


    /**
     * Remove a LicenseStorageListener from this storage.
     * @param listener The LicenseStorageListener to unregister from this storage
     *
     */
    void removeListener(LicenseStorageListener listener);


    /**
     * Returns whether the storage has changed since it was last loaded
     * or saved.
     * @return <code>true</code> if this license storage is dirty.
     *
     */
    boolean isDirty();


    /**
     * Set the dirty state of the storage.
     * @param dirty    <code>True</code> if the storage is dirty, false otherwise
     *
     */
    void setDirty(boolean dirty);


    /**
     * Load the contents of this storage from the specified InputStream.
     *
     * @param in The InputStream from which to load storage contents.
     * @throws IOException
     *             If an exception occurs reading the data from the input stream.
     * @throws UnsupportedOperationException
     *             If this operation is unsupported by this storage
     *             implementation.
     */
    void load(InputStream in) throws IOException, UnsupportedOperationException;


    /**
     * Save this license storage to a given OutputStream.
     *
     * @param out
     *            The OutputStream to which to store the license data.
     * @throws IOException
     *             If an exception occurs storing the data to the output stream.
     * @throws UnsupportedOperationException
     *             If this operation is unsupported by this storage
     *             implementation.
     */
    void save(OutputStream out) throws IOException,
            UnsupportedOperationException;


    /**
     * Get a License associated with this storage.
     *
     * @param licenseID
     *            The license id of the License to return.
     * @return A License instance associated with this storage.
     */
    License getLicense(String licenseID);


	/**
	 * Defines a license container.
	 * A LicenseEntry holds information about a single licensed product, such as an id,
	 * product name, edition, major and minor version, number of license copies and similar.
	 * It also holds the bytes of the corresponding license.
	 */
	public interface LicenseEntry
		extends Serializable
	{


		/**
		 * Get the identifier for this LicenseEntry.
		 * @return The identifier for this LicenseEntry
		 *
		 */
		int getID();


		/**
		 * Get the byte array associated with this license.
		 * @return The byte array associated with this license
		 *
		 */
		byte[] getLicenseBytes();


		/**
		 * Set the license for this entry by providing a byte array.
		 * @param bytes    The byte array to set as the associated license.
		 *
		 */
		void setLicenseBytes(byte[] bytes);


		/**
		 * Get the user assigned license number, as a String.
		 * @return The user assigned license number, as a String.
		 *
		 */
		String getLicenseNumber();


		/**
		 * Set the user assigned license number for this license.
		 * @param userLicense    The license number to set for this license.
		 *
		 */
		void setLicenseNumber(String userLicense);


		/**
		 * Get the type of license associated with this LicenseEntry.
		 * @return The type of license associated with this LicenseEntry.
		 *
		 */
		int getLicenseType();


		/**
		 * Set the type of license for this LicenseEntry.
		 * @param licenseType    The type of license to associate with this LicenseEntry
		 *
		 */
		void setLicenseType(int licenseType);


		/**
		 * Get the user licensing model as an int.
		 * @return The user licensing model associated with this license.
		 *
		 */
		int getUserLicensingModel();


		/**
		 * Set the user licensing model.
		 * @param userLicensingModel    An integer representing the user licensing model
		 *
		 */
		void setUserLicensingModel(int userLicensingModel);


		/**
		 * Get the name of the licensed product as stored in this LicenseEntry.
		 * @return The name of the licensed product as stored in this LicenseEntry.
		 *
		 */
		String getProduct();


		/**
		 * Set the name of the licensed product for this LicenseEntry.
		 * @param product    The name of the product to associate with this LicenseEntry
		 *
		 */
		void setProduct(String product);


		/**
		 * Get the product edition identifier as stored in this LicenseEntry, represented as string.
		 * @return The product edition identifier as stored in this LicenseEntry, represented as string
		 *
		 */
		String getProductEdition();


		/**
		 * Set the product edition identifier for this product.
		 * @param edition    A String representation of the product edition identifier
		 *
		 */
		void setProductEdition(String edition);


		/**
		 * Get the major version of the licensed product as stored in this LicenseEntry.
		 * @return The major version of the licensed product as stored in this LicenseEntry.
		 *
		 */
		int getMajorVersion();


		/**
		 * Set the major version for the product of this LicenseEntry.
		 * @param majorVersion The product major version as an int.
		 *
		 */
		void setMajorVersion(int majorVersion);


		/**
		 * Get the minor version of the product of this LicenseEntry.
		 * @return The minor version of the product of this LicenseEntry.
		 *
		 */
		int getMinorVersion();


		/**
		 * Set the minor version for the product of this LicenseEntry.
		 * @param minorVersion The minor version as an int.
		 *
		 */
		void setMinorVersion(int minorVersion);


		/**
		 * In case this LicenseEntry holds information for a supplemental license,
		 * this method returns the license number of the main license.
		 * @return The main license number of a supplemental entry.
		 *
		 */
		String getMainLicenseNumber();


		/**
		 * Set the main license number on this supplemental LicenseEntry.
		 * @param supplementalUserLicense The main license number of this supplemental license.
		 *
		 */
		void setMainLicenseNumber(String supplementalUserLicense);


		/**
		 * Returns whether the license of this LicenseEntry is valid.
		 * @return True if the LicenseEntry/license is valid, false otherwise
		 *
		 */
		boolean isValid();


		/**
		 * Set the validity of the entry/license represented by this LicenseEntry.
		 * @param valid The validity to set for this entry.
		 *
		 */
		void setValid(boolean valid);


		/**
		 * Return the state of this LicenseEntry.
		 * @return The state of this LicenseEntry.
		 *
		 */
		int getState();


		/**
		 * Set the state of this LicenseEntry.
		 * @param state The state to set for this entry.
		 *
		 */
		void setState(int state);


		/**
		 * For supplemental licenses, this returns the number of copies of the supplemental
		 * license. See {@link #getNumberCopies()}.
		 * @return The number of copies of this supplemental license
		 *
		 */
		int getSupplementalNumberCopies();


		/**
		 * Set the number of copies of this supplemental license.
		 * @param supplementalCopies The number of copies of this supplemental license
		 *
		 */
		void setSupplementalNumberCopies(int supplementalCopies);


		/**
		 * This method returns true if this LicenseEntry contains information for a
		 * supplemental license.
		 * @return True if this LicenseEntry is associated with a supplemental license
		 *
		 */
		boolean isSupplemental();


		/**
		 * Returns true if this supplemental LicenseEntry is a supplemental
		 * for <code>entry</code>.
		 * @param entry    The LicenseEntry to check
		 * @return True if this entry is considered a supplemental for the parameter LicenseEntry
		 *
		 */
		boolean isSupplementalFor(LicenseStorage.LicenseEntry entry);


		/**
		 * Get the usage limit of this supplemental license.
		 * @return The usage limit of this supplemental license.
		 *
		 */
		int getSupplementalUsageLimit();


		/**
		 * Set the usage limit of this supplemental license.
		 * @param supplementalUsage The usage limit to set for this supplemental license
		 *
		 */
		void setSupplementalUsageLimit(int supplementalUsage);


		/**
		 * Get the CPU limit of this supplemental license.
		 * @return The CPU limit of this supplemental license.
		 *
		 */
		int getSupplementalCPULimit();


		/**
		 * Set the CPU limit of this supplemental license.
		 * @param supplementalCPULimit The CPU limit of this supplemental license.
		 *
		 */
		void setSupplementalCPULimit(int supplementalCPULimit);


		/**
		 * Get the memory limit of this supplemental license.
		 * @return The memory limit of this supplemental license.
		 *
		 */
		long getSupplementalMemoryLimit();


		/**
		 * Set the memory limit of this supplemental license.
		 * @param supplementalMemoryLimit The memory limit for this supplemental license
		 *
		 */
		void setSupplementalMemoryLimit(long supplementalMemoryLimit);


		/**
		 * Return the number of copies of the license of this LicenseEntry.
		 * See {@link #getSupplementalNumberCopies()}.
		 * @return The number of copies of the license of this LicenseEntry
		 *
		 */
		int getNumberCopies();


		/**
		 * Set the number of copies of the license of this LicenseEntry.
		 * See {@link #getNumberCopies()}.
		 * @param numberCopies The number of copies of the license of this LicenseEntry
		 *
		 */
		void setNumberCopies(int numberCopies);


		/**
		 * Return the date when the license was issued.
		 * @return The date when the license was issued.
		 *
		 */
		Date getLicenseIssueDate();


		/**
		 * Set the date when the license was issued.
		 * @param issued The issue date for the license
		 *
		 */
		void setLicenseIssueDate(Date issued);


		/**
		 * Get the CPU limit for this LicenseEntry.
		 * @return The CPU limit for this LicenseEntry.
		 *
		 */
		int getCPULimit();


		/**
		 * Set the CPU limit for this LicenseEntry.
		 * @param cpuLimit    CPU limit as an int.
		 *
		 */
		void setCPULimit(int cpuLimit);


		/**
		 * Get the memory limit attached to this license entry.
		 * @return The memory limit attached to this license entry.
		 *
		 */
		long getMemoryLimit();


		/**
		 * Set the memory limit for this LicenseEntry.
		 * @param memlimit The memory limit for the license of this LicenseEntry.
		 *
		 */
		void setMemoryLimit(long memlimit);


		/**
		 * Get the lock period of this license.
		 * @return The lock period of this license.
		 *
		 */
		int getLockPeriod();


		/**
		 * Set the lock period of this license.
		 * @param lockPeriod The lock period of this license.
		 *
		 */
		void setLockPeriod(int lockPeriod);


		/**
		 * Get the checkout period of this license.
		 * @return The checkout period of this license.
		 *
		 */
		int getCheckoutPeriod();


		/**
		 * Set the checkout period of this license.
		 * @param checkoutPeriod The checkout period of this license.
		 *
		 */
		void setCheckoutPeriod(int checkoutPeriod);


		/**
		 * Get the usage limit of this license entry.
		 * @return The usage limit of this license entry.
		 *
		 */
		int getUsageLimit();


		/**
		 * Set the usage limit for the license.
		 * @param usageLimit The usage limit of the license.
		 *
		 */
		void setUsageLimit(int usageLimit);


		/**
		 * Get the name of the user that modified this license entry
		 * last.
		 * @return The name of the user that modified this license entry
		 * last.
		 *
		 */
		String getModifiedBy();


		/**
		 * Set the name of the user that modified this license entry
		 * last.
		 * @param user The name of the user that modified this license entry
		 * last.
		 *
		 */
		void setModifiedBy(String user);
	}
  }
