package com.jp.protection.pub;

import com.jp.protection.core.LicenseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The licence engine. A check ({@link #handleCheck}) reads the licence through the reader, which verifies
 * its signature, and runs the checks in turn: product and version, {@link #validate} (expiry, usage limit),
 * {@link #checkLicensingModel} (activation), {@link #checkCheckout} (floating licences) and
 * {@link #checkAndNotify} (features). The first refusal gives the licence its state; the listeners hear of
 * it. States: 0 no licence, 1 invalid, 2 valid, 3 expired or used up, 4 feature missing, 5 activation
 * required, 6 activation key mismatch, 7 locked by the Licensing Server. The values kept between runs
 * (usage counts, dates) are in the secret storage.
 */
public abstract class LicenseManager implements LicenseHost {
	protected LicenseConfig config;
	protected Vector<LicenseListener> listeners = new Vector<LicenseListener>();
	protected MessageManager messageManager;
	/** A check that may overrule a refusal; none is set. */
	protected OutdateCheck outdateCheck;
	protected LicenseImpl license;
	protected int state;
	protected LicenseHostIssueResolver hostIssueResolver;
	protected LicenseAcceptance acceptance;
	protected boolean accepted;
	protected boolean enabled = true;
	protected String lastMessage;

	public LicenseManager() {
	}

	public LicenseManager(LicenseConfig cfg) {
		setConfig(cfg);
	}

	public LicenseManager(LicenseConfig cfg, LicenseListener listener) {
		this(cfg);
		if (listener != null)
			addLicenseListener(listener);
	}

	public void setConfig(LicenseConfig cfg) {
		config = cfg;
		if (messageManager == null)
			messageManager = new MessageManager();
	}

	public LicenseConfig getConfig() {
		return config;
	}

	public void addLicenseListener(LicenseListener listener) {
		listeners.add(listener);
	}

	public void removeLicenseListener(LicenseListener listener) {
		listeners.remove(listener);
	}

	public void addMessageListener(MessageListener listener) {
		messageManager.addMessageListener(listener);
	}

	public void setLicenseAcceptance(LicenseAcceptance acceptance) {
		this.acceptance = acceptance;
	}

	/**
	 * Checks the licence for a product.
	 * 
	 * @param product the product id the licence must be for
	 * @param majorVersion the major version the licence must be for
	 * @param minorVersion the minor version of the product
	 * @param newLicense whether to read the licence again
	 */
	public void handleCheck(String product, int majorVersion, int minorVersion, boolean newLicense) {
		lastMessage = null;
		if ((newLicense || license == null) && !readLicense())
			return;
		LicenseImpl lic = license;
		try {
			if (!product.equals(lic.getProduct()) || majorVersion != lic.getProductMajorVersion()) {
				message("the licence is for " + lic.getProduct() + " " + lic.getProductMajorVersion() + ", not for "
						+ product + " " + majorVersion);
				onStateChanged(lic, 1);
			} else {
				onStarted(lic, product, majorVersion, minorVersion);
				if (!validate(lic, product, majorVersion, minorVersion))
					onStateChanged(lic, 3);
				else if (checkLicensingModel(lic) && checkCheckout(lic) && checkAndNotify(lic)) {
					if (acceptance != null && !accepted && !(accepted = acceptance.acceptLicense(lic))) {
						message("the licence agreement was not accepted");
						onStateChanged(lic, 1);
					} else
						onStateChanged(lic, 2);
				}
			}
		} catch (LicenseOutdatedException e) {
			onStateChanged(lic, 3);
		}
		checkFeatures(lic);
		if (lic.getLicenseState() != 2 && hostIssueResolver != null && hostIssueResolver.resolveIssue(this, lic))
			handleCheck(product, majorVersion, minorVersion, true);
	}

	/** Reads the licence; a missing or unverified one is told to the reader's issue resolver and listeners. */
	protected boolean readLicense() {
		LicenseReader reader = config.getLicenseReader();
		while (true) {
			String reason;
			license = null;
			try {
				license = reader.readLicense();
				if (license != null)
					return true;
				reason = "no licence is installed";
				state = 0;
			} catch (SecurityException e) {
				reason = e.getMessage();
				state = 1;
			} catch (IOException e) {
				reason = "the licence cannot be read: " + e.getMessage();
				state = 1;
			}
			if (reader.getIssueResolver() == null || !reader.getIssueResolver().resolveIssue(reader, reason)) {
				message(reason);
				for (LicenseListener l : new ArrayList<LicenseListener>(listeners))
					l.licenseMissing(this, reason);
				return false;
			}
		}
	}

	/** Checks the dates and the usage count of the licence. */
	protected boolean validate(LicenseImpl license, String product, int majorVersion, int minorVersion) {
		Date expiry = getExpireDate(true);
		if (expiry != null && System.currentTimeMillis() > expiry.getTime()) {
			message("the licence expired on " + license.getLicenseExpireDate());
			return false;
		}
		if (license.getUsageLimit() > -1) {
			int left = remainingUsages(license);
			if (left <= 0) {
				message("the licence's " + license.getUsageLimit() + " uses are used up");
				return false;
			}
			if (left <= license.getUsageGracePeriod())
				for (LicenseListener l : new ArrayList<LicenseListener>(listeners))
					l.usageLimited(this, license, left);
		}
		return true;
	}

	/** @return the uses left of the licence (its limit and usage grace less the uses counted) */
	public abstract int remainingUsages(License license);

	protected boolean checkLicensingModel(LicenseImpl license) {
		return true;
	}

	protected boolean checkCheckout(LicenseImpl license) {
		return true;
	}

	protected boolean checkAndNotify(License license) {
		return true;
	}

	/** Tells the listeners which features the licence has in its state. */
	protected void checkFeatures(License license) {
		for (String feature : (Collection<String>) license.getProductFeatureNames())
			notifyFeature(this, license, feature, license.getLicenseState() == 2
					&& license.isProductFeatureSupported(feature, license.getLicenseType() == 3 ? 0 : 1));
	}

	protected void notifyFeature(LicenseManager manager, License license, String feature, boolean on) {
		for (LicenseListener l : new ArrayList<LicenseListener>(listeners))
			l.featureChecked(manager, license, feature, on);
	}

	protected void onStateChanged(LicenseImpl impl, int state) {
		impl.setLicenseState(state);
		this.state = state;
		if (state != 2 && lastMessage == null)
			message(STATE_TEXTS[state]);
		for (LicenseListener l : new ArrayList<LicenseListener>(listeners))
			l.licenseStateChanged(this, impl, state);
	}

	private static final String[] STATE_TEXTS = { "no licence", "the licence is not valid", "the licence is valid",
			"the licence has expired or its use is over", "a feature the product needs is not licensed",
			"the licence needs to be activated", "the activation key of the licence does not match",
			"the Licensing Server did not grant the licence" };

	protected void onStarted(LicenseImpl license, String product, int majorVersion, int minorVersion) {
	}

	protected void onStopped(LicenseImpl license, String product, int majorVersion, int minorVersion) {
	}

	/** Ends the use of the licence. */
	public void stopGuard() {
		if (license != null)
			onStopped(license, license.getProduct(), license.getProductMajorVersion(),
					license.getProductMinorVersion());
	}

	public void setEnabledFlag(boolean enabled) {
		this.enabled = enabled;
	}

	/** @return the end of the licence's expiry day (local), or its expiry date; null when none */
	public Date getExpireDate(boolean local) {
		Date expiry = license != null ? license.getLicenseExpireDate() : null;
		return expiry != null && local ? LicenseHelper.getEndOfDay(expiry) : expiry;
	}

	public String describeLicense(License license) {
		Date expiry = getExpireDate(true);
		return expiry != null ? expiry.toString() : null;
	}

	public License getLicense() {
		return license;
	}

	/** @return the licence, read again (without a check) when asked */
	public License viewLicense(boolean reload) {
		if (reload) {
			try {
				license = config.getLicenseReader().readLicense();
			} catch (Exception e) {
				license = null;
				handleException(e);
			}
		}
		return license;
	}

	public License getState(boolean reload) {
		return viewLicense(reload);
	}

	/** @return the state of the last check */
	public int getState() {
		return license != null ? license.getLicenseState() : state;
	}

	/** @return why the last check refused the licence, or null */
	public String getLastMessage() {
		return lastMessage;
	}

	protected void message(String text) {
		lastMessage = text;
		messageManager.fireMessage(this, text);
	}

	/** @return where the licence is read from and installed to */
	public LicenseReader getConnection() {
		return config.getLicenseReader();
	}

	/** @return what holds the bytes of the key licences are verified with */
	public LicenseReader getKeyProvider() {
		return config.getLicenseReader();
	}

	public LicenseHostIssueResolver getHostIssueResolver() {
		return hostIssueResolver;
	}

	public void setHostIssueResolver(LicenseHostIssueResolver resolver) {
		hostIssueResolver = resolver;
	}

	public Object getWizardEngine() {
		return this;
	}

	protected SecretStorage getSecretStorage() {
		SecretStorage storage = config != null ? config.getSecretStorage() : null;
		if (storage == null)
			throw new IllegalStateException("no secret storage to keep the licence values in");
		return storage;
	}

	/**
	 * @param secret whether a value that is not a number is refused (else the default is read)
	 * @param remove whether the value is removed once read
	 */
	public int readInt(String key, boolean secret, long defaultValue, boolean remove) {
		String value = readString(key, null);
		if (remove)
			storeValue(key, null);
		try {
			return value != null ? Integer.parseInt(value) : (int) defaultValue;
		} catch (NumberFormatException e) {
			if (secret)
				throw new IllegalStateException("the stored value " + key + " was altered");
			return (int) defaultValue;
		}
	}

	/**
	 * @param secret whether a value that is not a date is refused (else the default is read)
	 * @param remove whether the value is removed once read
	 */
	public Date readDate(String key, boolean secret, Date defaultValue, boolean remove) {
		String value = readString(key, null);
		if (remove)
			storeValue(key, null);
		try {
			return value != null ? new Date(Long.parseLong(value)) : defaultValue;
		} catch (NumberFormatException e) {
			if (secret)
				throw new IllegalStateException("the stored value " + key + " was altered");
			return defaultValue;
		}
	}

	public String readString(String key, String defaultValue) {
		String value = getSecretStorage().getValue(key);
		return value != null && value.length() > 0 ? value : defaultValue;
	}

	/** Stores the value; null clears it. */
	public void storeValue(String key, String value) {
		getSecretStorage().setValue(key, value != null ? value : "");
	}

	protected void handleException(Exception e) {
		message(e.toString());
	}

	/**
	 * A check that may overrule a refusal of the licence.
	 */
	public interface OutdateCheck {
		boolean rejectsKey(LicenseManager manager, String key);

		boolean rejectsSignature(LicenseManager manager);

		boolean allowsCheckout(LicenseManager manager);

		boolean rejectsLicense(LicenseManager manager);
	}

	/**
	 * Hands the engine's messages to its message listeners.
	 */
	public static class MessageManager {
		protected List<MessageListener> messageListeners = new ArrayList<MessageListener>();

		public void addMessageListener(MessageListener listener) {
			messageListeners.add(listener);
		}

		public void removeMessageListener(MessageListener listener) {
			messageListeners.remove(listener);
		}

		public void fireMessage(LicenseManager manager, String message) {
			for (MessageListener l : new ArrayList<MessageListener>(messageListeners))
				l.messageReceived(manager, message);
		}
	}
}
