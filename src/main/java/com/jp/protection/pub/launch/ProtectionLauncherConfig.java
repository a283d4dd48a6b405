package com.jp.protection.pub.launch;

import com.jp.protection.pub.LicenseLocation;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SecretStorage;

import dev.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class ProtectionLauncherConfig extends ProtectionLauncherConfigBase {
	public static final long serialVersionUID = 1L;

	// Internal attributes saved in configuration file
	protected ProductInfo fProductInfo;
	protected boolean fProfessional = false;
	protected transient boolean fUseEncryption = true; // do not save to config
	protected boolean fVerbose = false;

	public ProtectionLauncherConfig() {
	}

	public ProtectionLauncherConfig(ProtectionLauncherConfigBase pConfig) {
		// Copy field values from base configuration
		fCopyright = pConfig.getCopyright();
		fCompany = pConfig.getCompany();
		fCompanyLogo = pConfig.getCompanyLogo();
		fCompanyLogoRes = pConfig.getCompanyLogoRes();
		fLicenseFileName = pConfig.getLicenseFileName();
		fLicenseFolder = pConfig.getLicenseFolder();
		fLicenseUserHomeRelative = pConfig.isLicenseUserHomeRelative();
		fLicenseResourceFolder = pConfig.getLicenseResourceFolder();
		fLicenseTextCommercial = pConfig.getLicenseTextCommercial();
		fLicenseTextCommercialRes = pConfig.getLicenseTextCommercialRes();
		fLicenseTextEvaluation = pConfig.getLicenseTextEvaluation();
		fLicenseTextEvaluationRes = pConfig.getLicenseTextEvaluationRes();
		fGUI = pConfig.isGUI();
		fAllowFlexibleExpirationDate = pConfig.isAllowFlexibleExpirationDate();
		fCheckPreviousShutdownDate = pConfig.isCheckPreviousShutdownDate();
		fSilentActivation = pConfig.isSilentActivation();
		fUseStrippedActivationKeyChars = pConfig.isUseStrippedActivationKeyChars();
		fAcceptLicenseAgreement = pConfig.isAcceptLicenseAgreement();
		fMaintainPreviousShutdownDate = pConfig.isMaintainPreviousShutdownDate();
		fAutoUpdateLicenseFromLicensingServer = pConfig.isAutoUpdateLicenseFromLicensingServer();
		fResolveLicenseMissingOperations = pConfig.getResolveLicenseMissingOperations();
		fActivationLockOptions = pConfig.getActivationLockOptions();
		SecretStorage.Provider[] ps = pConfig.getSecretStorageProviders();
		if (ps != null) {
			fSecretStorageProviders = new SecretStorage.Provider[ps.length];
			for (int i=0; i<ps.length; i++) {
				fSecretStorageProviders[i] = (SecretStorage.Provider)ps[i].clone();
			}
		}
		FacadeConnectionConfig[] fcs = pConfig.getFacadeConnectionConfigs();
		if (fcs != null) {
			fFacadeConnectionConfigs = new FacadeConnectionConfig[fcs.length];
			for (int i=0; i<fcs.length; i++) {
				fFacadeConnectionConfigs[i] = (FacadeConnectionConfig)fcs[i].clone();
			}
		}
		LicensingServerConnectionConfig[] lcs = pConfig.getLicensingServerConnectionConfigs();
		if (lcs != null) {
			fLicensingServerConnectionConfigs = new LicensingServerConnectionConfig[lcs.length];
			for (int i=0; i<lcs.length; i++) {
				fLicensingServerConnectionConfigs[i] = (LicensingServerConnectionConfig)lcs[i].clone();
			}
		}
		fLicensingServerStatusURL = pConfig.getLicensingServerStatusURL();
		fLicensingWizardLogo = pConfig.getLicensingWizardLogo();
		fLicensingWizardLogoRes = pConfig.getLicensingWizardLogoRes();
		fLicensingWizardOptions = pConfig.getLicensingWizardOptions();
		fActivationWizardLogo = pConfig.getActivationWizardLogo();
		fActivationWizardLogoRes = pConfig.getActivationWizardLogoRes();
		fActivationWizardOptions = pConfig.getActivationWizardOptions();
		fDeactivationWizardLogo = pConfig.getDeactivationWizardLogo();
		fDeactivationWizardLogoRes = pConfig.getDeactivationWizardLogoRes();
		fDeactivationWizardOptions = pConfig.getDeactivationWizardOptions();
		fLicenseLockWizardLogo = pConfig.getLicenseLockWizardLogo();
		fLicenseLockWizardLogoRes = pConfig.getLicenseLockWizardLogoRes();
		fLicenseLockWizardOptions = pConfig.getLicenseLockWizardOptions();
		
		fPrevLicenseLocations = new ArrayList<LicenseLocation>();
		for (LicenseLocation li : pConfig.getPrevLicenseLocations()) {
			fPrevLicenseLocations.add((LicenseLocation)li.clone());
		}
	}

	public ProductInfo getProductInfo() {
		return fProductInfo;
	}

	public void setProductInfo(ProductInfo pProductInfo) {
		fProductInfo = pProductInfo;
	}

	public boolean isProfessional() {
		return fProfessional;
	}

	public void setProfessional(boolean pProfessional) {
		fProfessional = pProfessional;
	}

	private static final byte[] salt = new byte[] { (byte) 0x3c, (byte) 0x91, (byte) 0x5e, (byte) 0x07, (byte) 0xd2, (byte) 0x6a, (byte) 0xb8, (byte) 0x14 };
	private static final String[] cipherParams;
	static { // index 0: algorithm, index 1: password
		String[] sa = new String[2];
		sa[0] = decode("2W$X@\u0016},K\u001c#{\u0005Kl1");
		sa[1] = decode("\u0012yLlF\u000cs\u0008h\u0006U");
		cipherParams = sa;
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String pEncoded) {
		char[] cs = pEncoded.toCharArray();
		for (int i=0; i<cs.length; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 98;
					break;
				case 1:
					k = 21;
					break;
				case 2:
					k = 97;
					break;
				case 3:
					k = 15;
					break;
				default:
					k = 41;
					break;
			}
			cs[i] = (char)(cs[i] ^ k);
		}
		return new String(cs).intern();
	}

	protected static Cipher getCipher(boolean pEncrypt) {
		try {
			final PBEParameterSpec ps = new PBEParameterSpec(salt, 20);
			final PBEKeySpec ks = new PBEKeySpec(cipherParams[1].toCharArray());
			final SecretKey key = SecretKeyFactory.getInstance(cipherParams[0]).generateSecret(ks);
			final Cipher cipher = Cipher.getInstance(cipherParams[0]);
			cipher.init(pEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, ps);
			return cipher;
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ProtectionLauncherConfig loadDecrypted(InputStream pIn) throws IOException {
		ProtectionLauncherConfig cfg = load(StreamUtils.decryptStream(pIn, getCipher(false)));
		cfg.setUseEncryption(true);
		return cfg;
	}

	public static ProtectionLauncherConfig load(InputStream pIn) throws IOException {
		ProtectionLauncherConfig cfg = null;
		ObjectInputStream ois = new ObjectInputStream(pIn);
		try {
			cfg = (ProtectionLauncherConfig)ois.readObject();
			cfg.setUseEncryption(false);
		} catch (ClassNotFoundException e) {
			throw new IOException(e.getMessage());
		} finally {
			ois.close();
		}
		return cfg;
	}

	public static void storeEncrypted(ProtectionLauncherConfig pCfg, OutputStream pOut) throws IOException {
		store(pCfg, StreamUtils.encryptStream(pOut, getCipher(true)));
	}

	public static void store(ProtectionLauncherConfig pCfg, OutputStream pOut) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(pOut);
		try {
			oos.writeObject(pCfg);
		} finally {
			oos.close();
		}
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setDecryptKeyBytes(byte[] pDecryptKeyBytes) {
		fDecryptKeyBytes = pDecryptKeyBytes;
	}

	public String getSecurityAlgorithm() {
		return fSecurityAlgorithm;
	}

	public void setSecurityAlgorithm(String pSecurityAlgorithm) {
		fSecurityAlgorithm = pSecurityAlgorithm;
	}

	protected String fSecurityAlgorithm;
	protected byte[] fDecryptKeyBytes;

	public boolean isUseEncryption() {
		return fUseEncryption;
	}

	public void setUseEncryption(boolean pUseEncryption) {
		fUseEncryption = pUseEncryption;
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean pVerbose) {
		fVerbose = pVerbose;
	}
}
