package com.jp.protection.pub.launch;

import com.jp.protection.pub.DefaultLicenseAcceptance;
import com.jp.protection.pub.DialogFactory;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseConfig;
import com.jp.protection.pub.LicenseAcceptance;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionListener;
import com.jp.protection.pub.pro.GuardState;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingServerUpdater;
import com.jp.protection.ui.dialog.AboutDialog;
import com.jp.protection.ui.dialog.LicenseIssueResolver;
import com.jp.protection.ui.dialog.LicenseListenerDialog;
import com.jp.protection.ui.dialog.LicensingWizard;
import com.jp.protection.ui.dialog.ProtectionWizard;
import com.jp.protection.activation.dialogs.DeactivationDialog;
import com.jp.protection.ui.dialog.activation.LicenseHostDialog;
import com.jp.protection.ui.dialog.activation.LicenseReaderResolver;
import com.jp.protection.activation.dialogs.LicenseWizard;

import dev.gui.ButtonPaints;
import dev.gui.DesktopBrowserLauncher;
import dev.gui.IconLoader;
import dev.lang.Holder;
import dev.util.StringUtil;

import java.awt.Component;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ProtectionLauncher extends HeadlessProtectionLauncher {
	protected Component fOwner;

	public ProtectionLauncher(ProtectionLauncherConfig aConfig) {
		this(aConfig, null, null);
	}

	public ProtectionLauncher(ProtectionLauncherConfig aConfig, Component aOwner) {
		this(aConfig, aOwner, null);
	}

	public ProtectionLauncher(ProtectionLauncherConfig aConfig, Component aOwner, ProtectionListener aProtectionListener) {
		super(aConfig, aProtectionListener);
		fOwner = aOwner;
	}

	public void showAboutDialog() {
		ButtonPaints.runOnEventThread(new Runnable() {
			public void run() {
				LicensingWizard.enableDebugging();
				final ProductInfo productInfo = getProductInfo();
				AboutDialog aboutDialog = DialogFactory.createAboutDialog(fOwner, productInfo);
				ProtectionLauncherConfig launcherConfig = getLauncherConfig();
				aboutDialog.setLogo(loadIcon(launcherConfig.getCompanyLogo(), launcherConfig.getCompanyLogoRes()));
				License license = fLicenseHost.getLicense();
				if (license != null) {
					String productLabel = productInfo.getProductName();
					if (license.getProductEdition() != null)
						productLabel += " " + getProductEditionName(license);
					aboutDialog.setSubtitle(productLabel);
				}
				AboutDialog.showDialog(aboutDialog, fLicenseHost);
			}
		});
	}

	@Override
	protected void initLicenseReader() {
		ProtectionLauncherConfig launcherConfig = getLauncherConfig();
		if (fLicenseReader == null)
			fLicenseReader = createLicenseReader();
		fLicenseReader.setIssueResolver(createLicenseReaderIssueResolver()); // can
																				// be
																				// null
		fLicenseReader.setResourceFolder(launcherConfig.getLicenseResourceFolder());
		fLicenseReader.setFileName(launcherConfig.getLicenseFileName());
		fLicenseReader.setFolder(launcherConfig.getLicenseFolder());
		fLicenseReader.setUserHomeRelative(launcherConfig.isLicenseUserHomeRelative());
		fLicenseReader.setDecryptKeyBytes(launcherConfig.getDecryptKeyBytes());
		fLicenseReader.setSecurityAlgorithm(launcherConfig.getSecurityAlgorithm());
		setAutoUpdateLicenseFromLicensingServer(launcherConfig.isAutoUpdateLicenseFromLicensingServer());
		setResolveLicenseMissingOperations(launcherConfig.getResolveLicenseMissingOperations());
	}

	@Override
	public void init() {
		super.init();
		applyWizardConfig();
	}

	@Override
	protected LicenseReaderIssueResolver createLicenseReaderIssueResolver() {
		return getLauncherConfig().isGUI() ? DialogFactory.createLicenseIssueResolver(fLicenseReader, fOwner, getProductInfo()) : null;
	}

	@Override
	protected void initLicenseListener() {
		if (getLauncherConfig().isGUI()) {
			LicenseListenerDialog listenerDialog = new LicenseListenerDialog(fOwner);
			listenerDialog.setProductInfo(getProductInfo());
			fLicenseListener = listenerDialog;
			if (!ProtectionLauncherConfigBase.enabled)
				return;
		}
		fLicenseListener = new LicenseListener();
	}

	@Override
	protected void initLicenseHost() {
		super.initLicenseHost();
		if (fLicenseReader.getIssueResolver() instanceof LicenseReaderResolver) {
			((LicenseReaderResolver) fLicenseReader.getIssueResolver()).setLicenseHost((LicenseGuard) fLicenseHost);
		}
		if (fLicenseHost.getHostIssueResolver() instanceof LicenseHostDialog) {
			((LicenseHostDialog) fLicenseHost.getHostIssueResolver()).setLicensingOptions(fLicensingWizardOptions);
		}
	}

	@Override
	protected LicenseHostIssueResolver createLicenseHostIssueResolver() {
		LicenseHostIssueResolver hostResolver = null; // can be null
		if (fLauncherConfig.isGUI()) {
			hostResolver = DialogFactory.createLicenseHostResolver(fLicenseHost, fOwner, getProductInfo());
			if (hostResolver instanceof LicenseHostDialog)
				((LicenseHostDialog) hostResolver).setSilentActivation(getLauncherConfig().isSilentActivation());
		}
		return hostResolver;
	}

	@Override
	protected LicenseAcceptance createLicenseAcceptanceDelegate() {
		LicenseAcceptance acceptance = null;
		if (getLauncherConfig().isGUI() && getLauncherConfig().isAcceptLicenseAgreement()) {
			acceptance = DialogFactory.createAcceptanceDialog(fOwner, getProductInfo().getTitle() + decodedStrings[2]);
		} else {
			acceptance = new DefaultLicenseAcceptance();
		}
		return acceptance;
	}

	@Override
	protected LicenseHost createLicenseHost() {
		return DialogFactory.createLicenseHost(new LicenseConfig(fLicenseReader, createSecretStorage()), fLicenseListener);
	}

	@Override
	protected void initProfessional(ProtectionLauncherConfig launcherConfig) {
		if (launcherConfig.isProfessional())
			DialogFactory.enableProfessional();
	}

	private void applyWizardConfig() {
		ProtectionLauncherConfig launcherConfig = getLauncherConfig();
		FacadeConnectionConfig[] facades = launcherConfig.getFacadeConnectionConfigs();
		if (facades != null && facades.length > 0)
			DialogFactory.setFacadeUrl(facades[0].getUrl());
		setLicensingWizardOptions(launcherConfig.getLicensingWizardOptions());
		ImageIcon logo = loadIcon(launcherConfig.getLicensingWizardLogo(), launcherConfig.getLicensingWizardLogoRes());
		if (logo != null)
			setLicensingWizardLogo(logo);
		setActivationWizardOptions(launcherConfig.getActivationWizardOptions());
		logo = loadIcon(launcherConfig.getActivationWizardLogo(), launcherConfig.getActivationWizardLogoRes());
		if (logo != null)
			setActivationWizardLogo(logo);
		setDeactivationWizardOptions(launcherConfig.getDeactivationWizardOptions());
		logo = loadIcon(launcherConfig.getDeactivationWizardLogo(), launcherConfig.getDeactivationWizardLogoRes());
		if (logo != null)
			setDeactivationWizardLogo(logo);
		setLicenseLockWizardOptions(launcherConfig.getLicenseLockWizardOptions());
		logo = loadIcon(launcherConfig.getLicenseLockWizardLogo(), launcherConfig.getLicenseLockWizardLogoRes());
		if (logo != null)
			setLicenseLockWizardLogo(logo);
	}

	protected ImageIcon loadIcon(String path, String res) {
		ImageIcon logo = null;
		if (!StringUtil.isBlank(res)) {
			logo = IconLoader.loadIcon(getClass(), res);
		} else if (!StringUtil.isBlank(path)) {
			logo = new ImageIcon(path);
		}
		return logo;
	}

	// ------------------------------------------------------------
	// Licensing Wizard
	// ------------------------------------------------------------
	protected ImageIcon fLicensingWizardLogo;

	public void setLicensingWizardLogo(ImageIcon aLicensingWizardLogo) {
		fLicensingWizardLogo = aLicensingWizardLogo;
		if (fLicensingWizardLogo != null) {
			LicenseReaderIssueResolver licenseIssueResolver = fLicenseReader.getIssueResolver();
			if (licenseIssueResolver instanceof LicenseIssueResolver)
				((LicenseIssueResolver) licenseIssueResolver).setLogo(fLicensingWizardLogo);
			LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
			if (issueResolver instanceof LicenseHostDialog)
				((LicenseHostDialog) issueResolver).setLicensingLogo(fLicensingWizardLogo);
		}
	}

	protected ImageIcon fActivationWizardLogo;

	public void setActivationWizardLogo(ImageIcon aActivationWizardLogo) {
		fActivationWizardLogo = aActivationWizardLogo;
		if (fActivationWizardLogo != null) {
			LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
			if (issueResolver instanceof LicenseHostDialog)
				((LicenseHostDialog) issueResolver).setActivationLogo(fActivationWizardLogo);
		}
	}

	protected int fLicensingWizardOptions = 0;

	protected void setLicensingWizardOptions(int options) {
		fLicensingWizardOptions = options;
		LicenseReaderIssueResolver licenseIssueResolver = fLicenseReader.getIssueResolver();
		if (licenseIssueResolver instanceof LicenseIssueResolver)
			((LicenseIssueResolver) licenseIssueResolver).setOptions(fLicensingWizardOptions);
		LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
		if (issueResolver instanceof LicenseHostDialog)
			((LicenseHostDialog) issueResolver).setLicensingOptions(fLicensingWizardOptions);
	}

	// ------------------------------------------------------------
	// Activation Wizard
	// ------------------------------------------------------------
	protected int fActivationWizardOptions = 0;

	protected void setActivationWizardOptions(int options) {
		fActivationWizardOptions = options;
		LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
		if (issueResolver instanceof LicenseHostDialog)
			((LicenseHostDialog) issueResolver).setActivationOptions(fActivationWizardOptions);
	}

	// ------------------------------------------------------------
	// Deactivate Wizard
	// ------------------------------------------------------------
	protected ImageIcon fDeactivationWizardLogo;

	protected void setDeactivationWizardLogo(ImageIcon logo) {
		fDeactivationWizardLogo = logo;
	}

	protected int fDeactivationWizardOptions = 0;

	protected void setDeactivationWizardOptions(int options) {
		fDeactivationWizardOptions = options;
	}

	// ------------------------------------------------------------
	// License Lock Wizard
	// ------------------------------------------------------------
	protected ImageIcon fLicenseLockWizardLogo;

	protected void setLicenseLockWizardLogo(ImageIcon logo) {
		fLicenseLockWizardLogo = logo;
		if (fLicenseLockWizardLogo != null) {
			LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
			if (issueResolver instanceof LicenseHostDialog)
				((LicenseHostDialog) issueResolver).setLockLogo(fLicenseLockWizardLogo);
		}
	}

	protected int fLicenseLockWizardOptions = 0;

	protected void setLicenseLockWizardOptions(int options) {
		fLicenseLockWizardOptions = options;
		LicenseHostIssueResolver issueResolver = fLicenseHost.getHostIssueResolver();
		if (issueResolver instanceof LicenseHostDialog)
			((LicenseHostDialog) issueResolver).setLockOptions(fLicenseLockWizardOptions);
	}

	public boolean upgradeLicense() {
		return upgradeLicense(fOwner);
	}

	public boolean upgradeLicense(final Component anOwner) {
		final Holder result = new Holder(Boolean.FALSE);
		ButtonPaints.runOnEventThread(new Runnable() {
			public void run() {
				LicensingWizard.enableDebugging();
				ProtectionWizard wizard = createLicensingWizard(anOwner);
				wizard.setOptions(fLicensingWizardOptions);
				if (fLicensingWizardLogo != null)
					wizard.setLogo(fLicensingWizardLogo);
				((LicenseWizard) wizard).setProtectionEngine((LicenseGuard) fLicenseHost);
				if (wizard.showDialog()) {
					((LicenseGuard) fLicenseHost).setFirstRun(true);
					result.set(Boolean.valueOf(checkLicense(true)));
				}
			}
		});
		return (Boolean) result.get();
	}

	protected ProtectionWizard createLicensingWizard(Component anOwner) {
		return DialogFactory.createLicensingWizard(fLicenseHost.getWizardEngine(), anOwner, getProductInfo());
	}

	public int deactivateLicense() {
		return deactivateLicense(fOwner);
	}

	public int deactivateLicense(final Component anOwner) {
		final Holder result = new Holder(Integer.valueOf(0));
		ButtonPaints.runOnEventThread(new Runnable() {
			public void run() {
				LicensingWizard.enableDebugging();
				if (getLauncherConfig().isProfessional()) {
					DeactivationDialog wizard = createLicenseDeactivationWizard(anOwner);
					try {
						wizard.setLicenseHolder((LicenseGuard) fLicenseHost);
						wizard.setProductInfo(getProductInfo());
						wizard.setMode(fDeactivationWizardOptions);
						if (fDeactivationWizardLogo != null)
							wizard.setIcon(fDeactivationWizardLogo);
						result.set(Integer.valueOf(wizard.validateLicenseState()));
					} finally {
						wizard.dispose();
					}
				}
			}
		});
		return ((Integer) result.get()).intValue();
	}

	protected DeactivationDialog createLicenseDeactivationWizard(Component anOwner) {
		return new DeactivationDialog(anOwner);
	}

	public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader reader, Class contextCls, String configFileName,
			Component configOwner, ProtectionListener aProtectionListener) throws IOException {
		ProtectionLauncherConfig cfg = reader.read(contextCls, configFileName);
		ProtectionLauncher launcher = new ProtectionLauncher(cfg, configOwner, aProtectionListener);
		launcher.init();
		return launcher;
	}

	public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader reader, Class contextCls, String configFileName,
			Component configOwner) throws IOException {
		return getProtectionLauncher(reader, contextCls, configFileName, configOwner, null);
	}

	public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader reader, Class contextCls, String configFileName)
			throws IOException {
		return getProtectionLauncher(reader, contextCls, configFileName, null, null);
	}

	@Override
	public boolean checkoutLicense() {
		return checkoutLicense(false);
	}

	public boolean checkoutLicense(boolean doNotify) {
		final Holder result = new Holder(Boolean.valueOf(super.checkoutLicense()));
		if (doNotify) {
			ButtonPaints.runOnEventThread(new Runnable() {
				private final String[] messageKeys = new String[2];

				// decodes the resource keys of the notification messages
				{
					String[] encoded = { "x\u000ftY,t\u0012e\u007f5i\u0008c", "x\u000ftY,t\u0012eo)z\u0011pS+z\u0005}_" };
					for (int index = 0; index < encoded.length; index++) {
						char[] chars = encoded[index].toCharArray();
						for (int i = 0; i < chars.length; i++) {
							int key;
							switch (i % 5) {
							case 0:
								key = 27;
								break;
							case 1:
								key = 103;
								break;
							case 2:
								key = 17;
								break;
							case 3:
								key = 58;
								break;
							default:
								key = 71;
								break;
							}
							chars[i] ^= key;
						}
						messageKeys[index] = new String(chars).intern();
					}
				}

				public void run() {
					boolean enabled = ProtectionLauncherConfigBase.enabled;
					LicensingWizard.enableDebugging();
					GuardState state = ((LicenseGuard) fLicenseHost).getGuardState();
					if (((Boolean) result.get()).booleanValue()) {
						message(FMT_CHECKOUT_SUCCESS.format(new Object[] { state.getLicense().getCustomerId() }));
						if (!enabled)
							return;
					}
					if (!canCheckoutLicense()) {
						error(resourceBundle.getString(messageKeys[1]));
						if (!enabled)
							return;
					}
					if (state.getFailure() != null && state.getFailure().getMessage() != null) {
						error(FMT_CHECKOUT_FAIL.format(new Object[] { state.getFailure().getMessage() }));
						if (!enabled)
							return;
					}
					error(resourceBundle.getString(messageKeys[0]));
				}
			});
		}
		return ((Boolean) result.get()).booleanValue();
	}

	public boolean updateLicenseFromLicensingServer(boolean doNotify) {
		final Holder result = new Holder(Boolean.FALSE);
		boolean oldAutoUpdateLicenseFromLicensingServer = isAutoUpdateLicenseFromLicensingServer();
		try {
			setAutoUpdateLicenseFromLicensingServer(false);
			result.set(Boolean.valueOf(LicensingServerUpdater.updateLicense(getLicenseReader(), (LicenseGuard) getLicenseHost(), getProductInfo())));
			if (doNotify) {
				ButtonPaints.runOnEventThread(new Runnable() {
					private final String[] messageKeys = new String[2];

					// decodes the resource keys of the notification messages
					{
						String[] encoded = { "(H2d\u00188m8f\u0004<V1`\u0008", "(H2d\u00188|9k\u0009" };
						for (int index = 0; index < encoded.length; index++) {
							char[] chars = encoded[index].toCharArray();
							for (int i = 0; i < chars.length; i++) {
								int key;
								switch (i % 5) {
								case 0:
									key = 93;
									break;
								case 1:
									key = 56;
									break;
								case 2:
									key = 86;
									break;
								case 3:
									key = 5;
									break;
								default:
									key = 108;
									break;
								}
								chars[i] ^= key;
							}
							messageKeys[index] = new String(chars).intern();
						}
					}

					public void run() {
						LicensingWizard.enableDebugging();
						if (((Boolean) result.get()).booleanValue()) {
							message(resourceBundle.getString(messageKeys[1]));
							if (!ProtectionLauncherConfigBase.enabled)
								return;
						}
						message(resourceBundle.getString(messageKeys[0]));
					}
				});
			}
			if (((Boolean) result.get()).booleanValue()) {
				checkLicense(true);
			}
		} catch (final Throwable ex) {
			if (doNotify) {
				ButtonPaints.runOnEventThread(new Runnable() {
					public void run() {
						LicensingWizard.enableDebugging();
						error(FMT_LICENSE_UPDATE_FAIL.format(new Object[] { ex.getMessage() }));
					}
				});
			}
			if (isVerbose())
				ex.printStackTrace();
		} finally {
			setAutoUpdateLicenseFromLicensingServer(oldAutoUpdateLicenseFromLicensingServer);
		}
		return ((Boolean) result.get()).booleanValue();
	}

	// --------------------------------------------------
	// UI
	// --------------------------------------------------
	protected String getDefaultTitle() {
		return getProductInfo() != null ? getProductInfo().getTitle() : null;
	}

	protected void message(String aText) {
		String title = getDefaultTitle();
		if (title == null)
			title = decodedStrings[1];
		message(aText, title);
	}

	protected void message(String aText, String aTitle) {
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(fOwner), aText, aTitle,
				JOptionPane.INFORMATION_MESSAGE);
	}

	protected void error(String aText) {
		String title = getDefaultTitle();
		if (title == null)
			title = decodedStrings[0];
		error(aText, title);
	}

	protected void error(String aText, String aTitle) {
		JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(fOwner), aText, aTitle,
				JOptionPane.ERROR_MESSAGE);
	}

	// --------------------------------------------------
	// Message formatting
	// --------------------------------------------------
	static ResourceBundle resourceBundle;

	protected static final MessageFormat FMT_CHECKOUT_SUCCESS;
	protected static final MessageFormat FMT_CHECKOUT_FAIL;
	protected static final MessageFormat FMT_LICENSE_UPDATE_FAIL;

	// ------------------------------------------------------------
	// Data
	// ------------------------------------------------------------
	private static final String[] decodedStrings = { xorToString(xorToChars("r}TqA")), xorToString(xorToChars("~a@qAZnRw\\Y")),
			xorToString(xorToChars("\u0017\"\u0006RZTjH}V\u0017NAlVRbCpG")), xorToString(xorToChars("TgC}XXzRXR^cCz")), xorToString(xorToChars("B\u007fB\u007fGRIGw_Rk")),
			xorToString(xorToChars("TgC}XXzRMFTlC{WRk")) };

	static {
		DesktopBrowserLauncher.register();
		resourceBundle = ResourceBundle.getBundle(xorToString(xorToChars("T`K0YG!Vl\\CjEjZXa\u0008nFU!J\u007fFYlN0cE`R{PCfIp\u007fVzH}[R}")));
		FMT_CHECKOUT_SUCCESS = new MessageFormat(resourceBundle.getString(decodedStrings[5]));
		FMT_CHECKOUT_FAIL = new MessageFormat(resourceBundle.getString(decodedStrings[3]));
		FMT_LICENSE_UPDATE_FAIL = new MessageFormat(resourceBundle.getString(decodedStrings[4]));
	}

	private static char[] xorToChars(String s) {
		final char[] ac;
		final char[] chars = ac = s.toCharArray();
		if (ac.length < 2)
			chars[0] ^= 51;
		return chars;
	}

	private static String xorToString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 51;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
