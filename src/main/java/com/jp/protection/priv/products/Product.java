/*
 * Holds a product's id, which is fixed at construction, and its name, major version and the text
 * and URL of two links, all of which can be changed. Editions are kept in a list in the order they
 * are added, and lookup by id scans that list. The launcher configuration is created with the
 * product and handed out as the same object each time, so callers fill it in place.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product licences are made for: its id, name, major version, editions, the links shown in its licence
 * mails, and the launcher configuration of the protected application (which names its licence file).
 */
public class Product implements Serializable {
	/**
	 * The serialization version of this class.
	 */
	public static final long serialVersionUID = 1L;

	protected String fID;
	protected String fName;
	/**
	 * The major version is 1 until setMajorVersion changes it.
	 */
	protected int fMajorVersion = 1;
	protected String fSiteText;
	protected String fSiteURL;
	protected String fFeedbackText;
	protected String fFeedbackURL;
	/**
	 * Elements are stored untyped and cast back to ProductEdition when read.
	 */
	protected List fProductEditions = new ArrayList();
	/**
	 * Each product gets its own configuration, and getLauncherConfig returns this very object.
	 */
	protected ProtectionLauncherConfig fLauncherConfig = new ProtectionLauncherConfig();

	public Product(String id) {
		fID = id;
	}

	public String getID() {
		return fID;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public int getMajorVersion() {
		return fMajorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		fMajorVersion = majorVersion;
	}

	public String getSiteText() {
		return fSiteText;
	}

	public void setSiteText(String siteText) {
		fSiteText = siteText;
	}

	public String getSiteURL() {
		return fSiteURL;
	}

	public void setSiteURL(String siteURL) {
		fSiteURL = siteURL;
	}

	public String getFeedbackText() {
		return fFeedbackText;
	}

	public void setFeedbackText(String feedbackText) {
		fFeedbackText = feedbackText;
	}

	public String getFeedbackURL() {
		return fFeedbackURL;
	}

	public void setFeedbackURL(String feedbackURL) {
		fFeedbackURL = feedbackURL;
	}

	public void addProductEdition(ProductEdition edition) {
		fProductEditions.add(edition);
	}

	public int getProductEditionsSize() {
		return fProductEditions.size();
	}

	/**
	 * An index outside 0 to getProductEditionsSize() - 1 throws IndexOutOfBoundsException.
	 */
	public ProductEdition getProductEdition(int index) {
		return (ProductEdition) fProductEditions.get(index);
	}

	/** @return the edition with the given id, or null */
	public ProductEdition getProductEdition(String id) {
		// The scan runs in insertion order, so when two editions share an id the first one added
		// is returned.
		for (int i = 0; i < fProductEditions.size(); i++)
			if (getProductEdition(i).getID().equals(id))
				return getProductEdition(i);
		return null;
	}

	public ProtectionLauncherConfig getLauncherConfig() {
		return fLauncherConfig;
	}
}
