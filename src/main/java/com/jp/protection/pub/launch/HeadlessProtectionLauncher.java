/*
 * Sets up and runs a licence check for an application without dialogs. init must run before
 * checkLicense. It configures a LicenseReader from the launcher configuration, creates a
 * LicenseListener, then builds the LicenseHost, by default a LicenseGuard over the reader, the
 * listener and a secret storage, and registers the configured Licensing Servers. checkLicense may
 * first refresh the licence from a Licensing Server, then asks the guard to check the product's id
 * and version, and reports the outcome to the ProtectionListener. The create methods return
 * defaults that subclasses may override.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.DefaultLicenseAcceptance;
import com.jp.protection.pub.JarFileSecretStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAcceptance;
import com.jp.protection.pub.LicenseConfig;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionListener;
import com.jp.protection.pub.SecretStorage;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingServerUpdater;
import com.jp.protection.pub.pro.lserver.ServerDirectory;

/**
 * Protects an application without a user interface: reads its launcher configuration's licence and checks
 * it with a {@link LicenseGuard}. {@link ProtectionLauncher} adds the dialogs.
 */
public class HeadlessProtectionLauncher {
	protected ProtectionLauncherConfig fLauncherConfig;
	protected ProtectionListener fProtectionListener;
	protected LicenseReader fLicenseReader;
	protected LicenseHost fLicenseHost;
	protected LicenseListener fLicenseListener;
	protected boolean fAutoUpdateLicenseFromLicensingServer;
	protected int fResolveLicenseMissingOperations;

	public HeadlessProtectionLauncher(ProtectionLauncherConfig config, ProtectionListener listener) {
		fLauncherConfig = config;
		fProtectionListener = listener;
	}

	/**
	 * Order matters: createLicenseHost reads fLicenseReader and fLicenseListener, so the reader
	 * and listener are set up before the host.
	 */
	public void init() {
		initProfessional(fLauncherConfig);
		initLicenseReader();
		initLicenseListener();
		initLicenseHost();
	}

	/**
	 * Empty hook that init calls first, before any reader or host exists.
	 */
	protected void initProfessional(ProtectionLauncherConfig launcherConfig) {
	}

	protected void initLicenseReader() {
		ProtectionLauncherConfig launcherConfig = getLauncherConfig();
		// A reader set before init is reused; either way, every setting below is copied onto it
		// from the configuration.
		if (fLicenseReader == null)
			fLicenseReader = createLicenseReader();
		fLicenseReader.setIssueResolver(createLicenseReaderIssueResolver());
		fLicenseReader.setResourceFolder(launcherConfig.getLicenseResourceFolder());
		fLicenseReader.setFileName(launcherConfig.getLicenseFileName());
		fLicenseReader.setFolder(launcherConfig.getLicenseFolder());
		fLicenseReader.setUserHomeRelative(launcherConfig.isLicenseUserHomeRelative());
		fLicenseReader.setDecryptKeyBytes(launcherConfig.getDecryptKeyBytes());
		fLicenseReader.setSecurityAlgorithm(launcherConfig.getSecurityAlgorithm());
		setAutoUpdateLicenseFromLicensingServer(launcherConfig.isAutoUpdateLicenseFromLicensingServer());
		setResolveLicenseMissingOperations(launcherConfig.getResolveLicenseMissingOperations());
	}

	protected LicenseReader createLicenseReader() {
		return new LicenseReader();
	}

	protected LicenseReaderIssueResolver createLicenseReaderIssueResolver() {
		return null;
	}

	protected void initLicenseListener() {
		fLicenseListener = new LicenseListener();
	}

	protected void initLicenseHost() {
		fLicenseHost = createLicenseHost();
		fLicenseHost.setHostIssueResolver(createLicenseHostIssueResolver());
		if (fLicenseHost instanceof LicenseManager)
			((LicenseManager) fLicenseHost).setLicenseAcceptance(createLicenseAcceptanceDelegate());
		if (fLicenseHost instanceof LicenseGuard) {
			((LicenseGuard) fLicenseHost).setGraceEnabled(getLauncherConfig().isCheckPreviousShutdownDate());
			((LicenseGuard) fLicenseHost).getGuardState().setCheckAddress(getLauncherConfig().getLicensingServerStatusURL());
		}
		// The servers are added to the shared ServerDirectory instance, which GuardState also uses
		// to look servers up by name.
		ServerDirectory.getInstance().addServers(getLauncherConfig().getLicensingServerConnectionConfigs());
	}

	protected LicenseHostIssueResolver createLicenseHostIssueResolver() {
		return null;
	}

	protected LicenseAcceptance createLicenseAcceptanceDelegate() {
		return new DefaultLicenseAcceptance();
	}

	protected LicenseHost createLicenseHost() {
		return new LicenseGuard(new LicenseConfig(fLicenseReader, createSecretStorage()), fLicenseListener);
	}

	/** @return the first secret storage of the configuration, else one in the user's home */
	protected SecretStorage createSecretStorage() {
		// A null or empty provider array falls back to a JarFileSecretStorage named after the
		// product id: product id app gives app.jar under .protection.
		SecretStorage.Provider[] providers = getLauncherConfig().getSecretStorageProviders();
		if (providers != null && providers.length > 0)
			return providers[0].create();
		return new JarFileSecretStorage(".protection", getProductInfo().getProductId() + ".jar", true, "values");
	}

	public ProductInfo getProductInfo() {
		return fLauncherConfig.getProductInfo();
	}

	public ProtectionLauncherConfig getLauncherConfig() {
		return fLauncherConfig;
	}

	public String getProductEditionName(License license) {
		return license.getProductEdition();
	}

	public boolean isAutoUpdateLicenseFromLicensingServer() {
		return fAutoUpdateLicenseFromLicensingServer;
	}

	public void setAutoUpdateLicenseFromLicensingServer(boolean autoUpdate) {
		fAutoUpdateLicenseFromLicensingServer = autoUpdate;
	}

	public void setResolveLicenseMissingOperations(int operations) {
		fResolveLicenseMissingOperations = operations;
	}

	/**
	 * Checks the licence of the product; first refreshes it from the Licensing Server when the configuration
	 * asks so.
	 * 
	 * @param reload whether to read the licence again
	 * @return whether the licence is valid
	 */
	public boolean checkLicense(boolean reload) {
		ProductInfo product = getProductInfo();
		// checkLicense and checkoutLicense cast the host to LicenseGuard, so they need the host
		// from the default createLicenseHost or another LicenseGuard.
		LicenseGuard guard = (LicenseGuard) fLicenseHost;
		boolean valid = false;
		if (isAutoUpdateLicenseFromLicensingServer()) {
			try {
				// An updater that reports a new licence forces a reload. Its exceptions are
				// printed only in verbose mode, and the check goes on with the current licence.
				reload |= LicensingServerUpdater.updateLicense(fLicenseReader, guard, product);
			} catch (Exception e) {
				if (isVerbose())
					e.printStackTrace();
			}
		}
		try {
			guard.handleCheck(product.getProductId(), product.getMajorVersion(), product.getMinorVersion(), reload);
			// Only guard state 2 counts as valid; a RuntimeException from the check leaves valid
			// false.
			valid = guard.getState() == 2;
		} catch (RuntimeException e) {
			if (isVerbose())
				e.printStackTrace();
		}
		// The listener is told on every outcome, failures included, with the guard's current
		// licence.
		if (fProtectionListener != null)
			fProtectionListener.licenseChecked(guard.getLicense(), valid);
		return valid;
	}

	/** @return whether the floating licence was checked out of the Licensing Server */
	public boolean checkoutLicense() {
		// A licence that canCheckoutLicense rejects never reaches the server.
		return canCheckoutLicense() && ((LicenseGuard) fLicenseHost).getGuardState().checkServer(true);
	}

	/** @return whether the licence is a floating one that may be checked out */
	public boolean canCheckoutLicense() {
		License license = fLicenseHost.getLicense();
		// Needs a licence with user licensing model 5 and a checkout period above zero; with no
		// licence the result is false.
		return license != null && license.getUserLicensingModel() == 5 && license.getCheckoutPeriod() > 0;
	}

	public LicenseReader getLicenseReader() {
		return fLicenseReader;
	}

	public LicenseHost getLicenseHost() {
		return fLicenseHost;
	}

	public boolean isVerbose() {
		return fLauncherConfig.isVerbose();
	}
}
