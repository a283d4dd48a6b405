/*
 * Holds a protected application's launcher settings as Serializable fields read through getters;
 * only the licence location, the GUI flag and the secret storage providers have setters here.
 * HeadlessProtectionLauncher copies the licence location, the auto-update flag and the
 * missing-licence operations into its reader and itself. It turns isCheckPreviousShutdownDate into
 * the guard's grace setting and uses the status URL as the guard's check address. It registers the
 * Licensing Server configs in the ServerDirectory and builds its secret storage from the first
 * provider.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.LicenseLocation;
import com.jp.protection.pub.SecretStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a protected application's launcher: where its licence is, which checks and wizards it
 * runs, its secret storages and the servers it connects to.
 */
public class ProtectionLauncherConfigBase implements Serializable {
	/**
	 * Keeping this fixed lets configurations serialized earlier load again, as long as the field
	 * layout stays compatible.
	 */
	public static final long serialVersionUID = 1L;

	/* Flag read by the launcher; it stays false. */
	public static boolean enabled;
	protected String fCopyright;
	protected String fCompany;
	/**
	 * Each logo and licence-text field has a companion Res field; both are held and returned
	 * exactly as given.
	 */
	protected String fCompanyLogo;
	protected String fCompanyLogoRes;
	protected String fLicenseFileName;
	protected String fLicenseFolder;
	protected String fLicenseResourceFolder;
	protected String fLicenseTextCommercial;
	protected String fLicenseTextCommercialRes;
	protected String fLicenseTextEvaluation;
	protected String fLicenseTextEvaluationRes;
	protected String fLicensingServerStatusURL;
	protected String fLicensingWizardLogo;
	protected String fLicensingWizardLogoRes;
	protected String fActivationWizardLogo;
	protected String fActivationWizardLogoRes;
	protected String fDeactivationWizardLogo;
	protected String fDeactivationWizardLogoRes;
	protected String fLicenseLockWizardLogo;
	protected String fLicenseLockWizardLogoRes;
	/**
	 * Passed to the LicenseReader through setUserHomeRelative, together with the file name and
	 * folders above.
	 */
	protected boolean fLicenseUserHomeRelative;
	protected boolean fGUI;
	protected boolean fAllowFlexibleExpirationDate;
	/**
	 * Defaults to true, so a configuration that never sets it leaves the guard's grace check on.
	 */
	protected boolean fCheckPreviousShutdownDate = true;
	protected boolean fSilentActivation;
	protected boolean fUseStrippedActivationKeyChars;
	protected boolean fAcceptLicenseAgreement;
	/**
	 * Also true by default, unlike the other flags.
	 */
	protected boolean fMaintainPreviousShutdownDate = true;
	protected boolean fAutoUpdateLicenseFromLicensingServer;
	/**
	 * Passed as is to HeadlessProtectionLauncher.setResolveLicenseMissingOperations; its values
	 * are not interpreted in this class.
	 */
	protected int fResolveLicenseMissingOperations;
	protected int fActivationLockOptions;
	protected int fLicensingWizardOptions;
	protected int fActivationWizardOptions;
	protected int fDeactivationWizardOptions;
	protected int fLicenseLockWizardOptions;
	/**
	 * The three arrays stay null until set; HeadlessProtectionLauncher treats a null or empty
	 * provider array as no storage configured.
	 */
	protected SecretStorage.Provider[] fSecretStorageProviders;
	protected FacadeConnectionConfig[] fFacadeConnectionConfigs;
	protected LicensingServerConnectionConfig[] fLicensingServerConnectionConfigs;
	/**
	 * Starts empty rather than null, and getPrevLicenseLocations returns this live list, so
	 * entries callers add become part of the configuration itself.
	 */
	protected List<LicenseLocation> fPrevLicenseLocations = new ArrayList<LicenseLocation>();

	public String getCopyright() {
		return fCopyright;
	}

	public String getCompany() {
		return fCompany;
	}

	public String getCompanyLogo() {
		return fCompanyLogo;
	}

	public String getCompanyLogoRes() {
		return fCompanyLogoRes;
	}

	public String getLicenseFileName() {
		return fLicenseFileName;
	}

	public void setLicenseFileName(String licenseFileName) {
		fLicenseFileName = licenseFileName;
	}

	public String getLicenseFolder() {
		return fLicenseFolder;
	}

	public void setLicenseFolder(String licenseFolder) {
		fLicenseFolder = licenseFolder;
	}

	public String getLicenseResourceFolder() {
		return fLicenseResourceFolder;
	}

	public void setLicenseResourceFolder(String licenseResourceFolder) {
		fLicenseResourceFolder = licenseResourceFolder;
	}

	public String getLicenseTextCommercial() {
		return fLicenseTextCommercial;
	}

	public String getLicenseTextCommercialRes() {
		return fLicenseTextCommercialRes;
	}

	public String getLicenseTextEvaluation() {
		return fLicenseTextEvaluation;
	}

	public String getLicenseTextEvaluationRes() {
		return fLicenseTextEvaluationRes;
	}

	/**
	 * Becomes the guard's check address in HeadlessProtectionLauncher.initLicenseHost.
	 */
	public String getLicensingServerStatusURL() {
		return fLicensingServerStatusURL;
	}

	public String getLicensingWizardLogo() {
		return fLicensingWizardLogo;
	}

	public String getLicensingWizardLogoRes() {
		return fLicensingWizardLogoRes;
	}

	public String getActivationWizardLogo() {
		return fActivationWizardLogo;
	}

	public String getActivationWizardLogoRes() {
		return fActivationWizardLogoRes;
	}

	public String getDeactivationWizardLogo() {
		return fDeactivationWizardLogo;
	}

	public String getDeactivationWizardLogoRes() {
		return fDeactivationWizardLogoRes;
	}

	public String getLicenseLockWizardLogo() {
		return fLicenseLockWizardLogo;
	}

	public String getLicenseLockWizardLogoRes() {
		return fLicenseLockWizardLogoRes;
	}

	public boolean isLicenseUserHomeRelative() {
		return fLicenseUserHomeRelative;
	}

	public void setLicenseUserHomeRelative(boolean licenseUserHomeRelative) {
		fLicenseUserHomeRelative = licenseUserHomeRelative;
	}

	public boolean isGUI() {
		return fGUI;
	}

	public void setGUI(boolean gui) {
		fGUI = gui;
	}

	public boolean isAllowFlexibleExpirationDate() {
		return fAllowFlexibleExpirationDate;
	}

	public boolean isCheckPreviousShutdownDate() {
		return fCheckPreviousShutdownDate;
	}

	public boolean isSilentActivation() {
		return fSilentActivation;
	}

	public boolean isUseStrippedActivationKeyChars() {
		return fUseStrippedActivationKeyChars;
	}

	public boolean isAcceptLicenseAgreement() {
		return fAcceptLicenseAgreement;
	}

	public boolean isMaintainPreviousShutdownDate() {
		return fMaintainPreviousShutdownDate;
	}

	public boolean isAutoUpdateLicenseFromLicensingServer() {
		return fAutoUpdateLicenseFromLicensingServer;
	}

	public int getResolveLicenseMissingOperations() {
		return fResolveLicenseMissingOperations;
	}

	public int getActivationLockOptions() {
		return fActivationLockOptions;
	}

	public int getLicensingWizardOptions() {
		return fLicensingWizardOptions;
	}

	public int getActivationWizardOptions() {
		return fActivationWizardOptions;
	}

	public int getDeactivationWizardOptions() {
		return fDeactivationWizardOptions;
	}

	public int getLicenseLockWizardOptions() {
		return fLicenseLockWizardOptions;
	}

	/**
	 * Returns the stored array itself, so changes to its elements show in the configuration.
	 */
	public SecretStorage.Provider[] getSecretStorageProviders() {
		return fSecretStorageProviders;
	}

	public void setSecretStorageProviders(SecretStorage.Provider[] secretStorageProviders) {
		fSecretStorageProviders = secretStorageProviders;
	}

	public FacadeConnectionConfig[] getFacadeConnectionConfigs() {
		return fFacadeConnectionConfigs;
	}

	/**
	 * May be null; it is handed to ServerDirectory.addServers as is.
	 */
	public LicensingServerConnectionConfig[] getLicensingServerConnectionConfigs() {
		return fLicensingServerConnectionConfigs;
	}

	public List<LicenseLocation> getPrevLicenseLocations() {
		return fPrevLicenseLocations;
	}
}
