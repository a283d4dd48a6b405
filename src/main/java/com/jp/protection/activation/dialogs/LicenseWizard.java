package com.jp.protection.activation.dialogs;

import com.jp.protection.core.LicenseHelper;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.GuardState;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.ServerState;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.ServerConnection;
import com.jp.protection.ui.dialog.ProtectionWizard;
import com.jp.protection.license.wizard.CustomerPage;
import com.jp.protection.license.wizard.ErrorPage;
import com.jp.protection.license.wizard.KeyPage;
import com.jp.protection.license.wizard.LicenseTypePage;
import com.jp.protection.license.wizard.ServerSelectPage;
import com.jp.protection.license.wizard.SummaryPage;
import com.jp.protection.license.wizard.TrialPage;

import dev.gui.ButtonPaints;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.ConsentPage;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.OptionalStep;
import dev.gui.wizard.WizardPanel;
import dev.lang.BitTools;
import dev.lang.WrappedException;
import dev.model.Customer;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

public class LicenseWizard extends ProtectionWizard {
	static ResourceBundle bundle;
	
	protected ConsentPage consentPage;
	protected CustomerPage customerPage;
	protected LoginPanel preferencesPage;
	protected KeyPage keyPage;
	protected TrialPage trialPage;
	protected SummaryPage summaryPage;
	protected ServerSelectPage serverPage;
	protected LicenseTypePage licenseTypePage;
	protected OptionalStep.StepLabel progressStep = new OptionalStep.StepLabel(bundle.getString(messages[9]),
									   bundle.getString(messages[10]));
	
	public ServerSelectPage getServerPage() {
        return serverPage;
    }
	
	public SummaryPage getSummaryPage() {
		return summaryPage;
	}

	public TrialPage getTrialPage() {
		return trialPage;
	}

	public KeyPage getKeyPage() {
        return keyPage;
    }
	
	public LoginPanel getPropertiesPage() {
		return preferencesPage;
	}
	public CustomerPage getCustomerPage() {
		return customerPage;
	}
	
	public LicenseTypePage getLicenseTypePage() {
        return licenseTypePage;
    }

	public LicenseWizard(Component parent) {
		super(parent);
		boolean verbose = ActivationDialog.verbose;

		customerPage = new CustomerPage();
		customerPage.setPageKey(messages[11]);
		addPage(customerPage);

		preferencesPage = createPreferencesPage();

		addPage(preferencesPage);

		keyPage = new KeyPage();
		addPage(keyPage);

		serverPage = new ServerSelectPage() {
            private static final String strings;

            static {
                // decodes the step name that getNextStep() is compared against
                char[] chars = "]U\u0008\u001f".toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 51;
                            break;
                        case 1:
                            key = 58;
                            break;
                        case 2:
                            key = 102;
                            break;
                        case 3:
                            key = 122;
                            break;
                        default:
                            key = 1;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                    index++;
                } while (index < chars.length);
                strings = new String(chars).intern();
            }

            @Override
            public int getOutcome() {
                int O = super.getOutcome();
                if (O == 1)
                    LicenseWizard.this.protectionEngine.getGuardState().setServer(getSelectedServer());
                return O;
            }

            @Override
            public String getNextStep() {
                String I = super.getNextStep();
                if (I != strings) {
                    LicenseWizard.this.protectionEngine.getGuardState().setServer(getSelectedServer());
                }
                return I;
            }
        };

		addPage(serverPage);
		consentPage = new ConsentPage();
		addPage(consentPage);

		navigation.setBackEnabled(true);
		navigation.setNextEnabled(true);

		trialPage = new TrialPage();
		addPage(trialPage);

		summaryPage = new SummaryPage();
		addPage(summaryPage);

		summaryPage.addStep(prepareStep);
		summaryPage.addStep(progressStep);
		summaryPage.addStep(finishStep);
		
		licenseTypePage = new LicenseTypePage();
        addPage(licenseTypePage);

        ButtonPaints.install(this);
        if (verbose) {
            BasicAction.counter++;
        }
	}

	public LicenseWizard() {
		this(null);
	}

	protected boolean isResultState(int state) {
		switch (state) {
			case 2:
				return true;

		}
		return false;
	}

	protected boolean online = false;

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	protected boolean isOnlineLicensing() {
		return isOnline() && isResultState(getProtection().getState());
	}

	@Override
	protected String getNextButtonText() {
		String O = super.getNextButtonText();
		if (!messages[5].equals(O) &&
		    this.currentPage instanceof ErrorPage && isOnlineLicensing()) {
			return messages[4];
		}
		return O;
	}

	@Override
	protected boolean isFinishEnabled() {
		boolean n = super.isFinishEnabled();
		if (n && this.currentPage instanceof ErrorPage && isOnlineLicensing()) {
			n = false;
		}
		return n;
	}

	protected Preferences getPreferences() {
		String b = getProductInfo().getPreferencesNode();
		if (b == null)
			b = getProductInfo().getProductName();
		return Preferences.userRoot().node(b);
	}

	/**
	 * Sets the current product info.
	 *
	 * @param info the product that is being activated
	 */
	@Override
	public void setProductInfo(ProductInfo info) {
		super.setProductInfo(info);
		if (productInfo != null) {
			preferencesPage.setPrefs(getPreferences().node(messages[0]));
		}
	}

	protected LicensingFacadeResult licenseResult;

    public LicensingFacadeResult getLicenseResult() {
		return licenseResult;
	}

	@Override
	protected boolean installLicense(byte[] bytes) {
		boolean n = super.installLicense(bytes);
		if (!n)
			licenseResult = null;
		return n;
	}

	protected LicenseDescr getLicenseDescr() {
		ProductInfo productInfo = getProductInfo();
		LicenseDescr descr = new LicenseDescr();
		descr.setProductMajorVersion(productInfo.getMajorVersion());
		descr.setProductMinorVersion(productInfo.getMinorVersion());
		descr.setProduct(productInfo.getProductId());
		descr.setProductEdition(productInfo.getEdition());
		descr.setLicenseType(isTimeLimited() ? 2 : 1);

		return descr;
	}

	protected String serialNumber;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	protected String productKey;

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	protected HashMap extraParams;

	/**
	 * Returns custom extra params.
	 * @return extra params
	 */
	public HashMap getExtraParams() {
		return extraParams;
	}
	/**
	 * Sets custom extra params.
	 * @param extraParams extra params
	 */
	public void setExtraParams(HashMap extraParams) {
		this.extraParams = extraParams;
	}

	public void requestLicense() {
		boolean verbose = ActivationDialog.verbose;
		licenseResult = null;
		byte[] license = null;
		try {
			licenseResult = null;
			Customer customer = customerPage.getCustomer();
			LicensingFacadeFactory factory = getLicensingFacade();
            progressStep.setState(2);
            try {
                Map extraParams = getExtraParams();
                if (isOnline()) {
                    if (extraParams == null)
                        extraParams = licenseTypePage.getParams();
                    else
                        extraParams.putAll(licenseTypePage.getParams());
                }
                licenseResult = factory.getLicense(getLicenseDescr(),
                                  customer,
                                  getSerialNumber(),
                                  getProductKey(),
                                  extraParams);
                progressStep.setState(3);
            } catch (Exception ex) {
                progressStep.setState(4);
                throw ex;
            }
			if (licenseResult != null) {
				if (licenseResult.getResult() == 1) {
					license = licenseResult.getLicenseBytes();
				} else {
					showError(errorTitle + "\n" + licenseResult.getMessage());
                    if (verbose)
					showError(connectionErrorMessage);
				}
			} else {
				showError(connectionErrorMessage);
			}
		} catch (WrappedException ex) {
			handleException(ex);
			if (ex.getWrappedException() instanceof ConnectException ||
			    ex.getWrappedException() instanceof java.rmi.ConnectException) {
				showError(errorTitle + "\n" + ex.getMessage() + "\n" + contactHint);
                if (verbose)
				showError(connectionErrorMessage);
			} else {
				showError(connectionErrorMessage);
			}
		} catch (Throwable ex) {
			handleException(ex);
			showError(connectionErrorMessage);
		}
		if (license != null)
			installLicense(license);
	}

	protected LicenseGuard protectionEngine;

	public LicenseGuard getProtectionEngine() {
		return protectionEngine;
	}

	public void setProtectionEngine(LicenseGuard protectionEngine) {
		this.protectionEngine = protectionEngine;
	}

	protected HashMap buildLicenseParams(String keyLicense) {
		LicenseGuard engine = protectionEngine;
		HashMap extraParams = getExtraParams();
		if (engine != null) {
			if (extraParams == null)
				extraParams = new HashMap();
			extraParams.put(messages[3],(engine.computeKeyFromNumber(keyLicense)));
			extraParams.put(messages[2], (engine.computeSignatureFromNumber(keyLicense)));
		}
		return extraParams;
	}

	public boolean requestKeyLicense() {
		boolean verbose = ActivationDialog.verbose;
		boolean licenseReceived = false;
		licenseResult = null;
		byte[] license = null;
		try {
			licenseResult = null;
			Customer customer =  trialPage.getCustomer();
			LicensingFacadeFactory factory = getLicensingFacade();
            progressStep.setState(2);
            try {
                String key = keyPage.getKey();
                licenseResult = factory.getLicense(
                                                key,
                                                customer,
                                                getSerialNumber(),
                                                getProductKey(),
                                                buildLicenseParams(key));
                progressStep.setState(3);
            } catch (Throwable ex) {
                progressStep.setState(4);
                throw ex;
            }
			if (licenseResult != null) {
				if (licenseResult.getResult() == 1) {
					license = licenseResult.getLicenseBytes();
					licenseReceived = license != null;
				} else {
					showError(licenseErrorMessage + "\n" + licenseResult.getMessage());
                    if (verbose)
					showError(serverErrorMessage);
				}
			} else {
				showError(serverErrorMessage);
			}
		} catch (WrappedException e) {
			handleException(e);

			boolean unavailable = e.getMessage().indexOf(messages[1]) != -1;
			if (unavailable) {
				showError(unavailableMessage);
				// return to the key page after the summary
				activePage = keyPage;
			}
			if (!unavailable || verbose) {
				if (e.getWrappedException() instanceof ConnectException ||
				    e.getWrappedException() instanceof java.rmi.ConnectException) {
					showError(licenseErrorMessage + "\n" + e.getMessage() + "\n" + contactHint);
	                if (verbose)
					showError(serverErrorMessage);
				} else {
					showError(serverErrorMessage);
				}
			}
		} catch (Throwable ex) {
			handleException(ex);
			showError(serverErrorMessage);
		}
		if (license != null)
			installLicense(license);
		return licenseReceived;
	}

	protected static final String errorTitle;
	protected static final String contactHint;

	protected static final String connectionErrorMessage;
	protected static final String licenseErrorMessage;
	protected static final String serverErrorMessage;

	protected static final String unavailableMessage;

	@Override
	protected int goNext() {
		boolean retryNeeded = false;

		if (currentPage instanceof CustomerPage ||
		    currentPage instanceof LoginPanel ||
		    currentPage instanceof KeyPage ||
		    currentPage instanceof TrialPage ||
			currentPage instanceof ServerSelectPage ||
			currentPage instanceof LicenseTypePage) {
            retryNeeded = (currentPage.getOutcome() == 1);

			if (retryNeeded) {
				activePage = currentPage;
				summaryPage.setReturnPage(currentPage.getName());
				showPage(summaryPage);

				retryNeeded = false;
                if (ActivationDialog.verbose)
                    retryNeeded = super.goNext() == 1;
			}
		} else {
			retryNeeded = super.goNext() == 1;
		}

        return retryNeeded ? 1 : 0;
	}

	protected WizardPanel activePage;

	public void applyLicense() {
		boolean verbose = ActivationDialog.verbose;
		boolean licensed = false;
		byte[] license = null;
		if (getProtection().getState() == 6) {
			LicensingServiceResult result = protectionEngine.getGuardState().getLastResult();
			if (result != null &&
				result.getStatus() == 1) {
				licensed = true;
				if (result instanceof LicensingServiceResult.LicenseResult) {
					license = ((LicensingServiceResult.LicenseResult) result).getLicense().
							getLicenseBytes();
				}
			}
		} else {
			LicensingFacadeResult result = getLicenseResult();
			if (result != null &&
				result.getResult() == 1) {
				licensed = true;
				license = result.getLicenseBytes();
			}
		}


		LicensingFacadeResult slr = getLicenseResult();
		if (licensed) {
			if (license == null) {
				prepareConsentPage(consentPage, slr);
				consentPage.setNextTarget(currentPage.getNextTarget());
				showPage(consentPage);

                if (!verbose)
                    return;
			}
			setResultState(1);
			setVisible(false);
			if (!verbose)
				return;
		}

		if (activePage != null)
			showPage(activePage);
	}

	public boolean isFlagSet() {
		return BitTools.checkBit(getFlags(), 1);
	}

	public void setFlag(boolean flag) {
		setFlags(BitTools.toggleBit(getFlags(), 1, flag));
		refresh();
	}

	public void requestServerLicense() {
		prepareStep.setState(2);
		GuardState engine = protectionEngine.getGuardState();
		ServerConnection request = engine.openConnection(serverPage.getSelectedServer());
		try {
			LicensingService service = null;
			try {
				service = engine.connect(request);
				prepareStep.setState(3);
			} catch (RuntimeException ex) {
				prepareStep.setState(4);
				showError(GuardState.getErrorMessage(ex));
			}

			if (service != null) {
				progressStep.setState(2);
				if (engine.requestLicense(service, getProductInfo())) {
					progressStep.setState(3);
					byte[] license = engine.getLicenseBytes();
					if (license != null) {
						installLicense(license);
					}
					if (!ActivationDialog.verbose)
						return;
				}
				progressStep.setState(4);
				showServiceError(engine.getLastResult());
			}
		} catch (Throwable ex) {
			showError(GuardState.getErrorMessage(ex));
		} finally {
			if (request != null) {
				request.close();
			}
		}
	}

	protected void showServiceError(LicensingServiceResult result) {
		String message = getResultMessage(result);
		showError(message != null ? message : bundle.getString(messages[6]));
	}

	protected String getResultMessage(LicensingServiceResult result) {
		return (result.getStatus() == 3) ?
				bundle.getString(messages[8]) + " " + bundle.getString(messages[7]) :
				result.getMessage();
	}
	
	public void startLicensing() {
		boolean verbose = ActivationDialog.verbose;
        switch (getProtection().getState()) {
			case 2:
			case 3:
				requestLicense();
                if (verbose)
                    break;
                return;
			case 4:
				break;
			case 6:
				requestServerLicense();
				return;
			default:
				return;
		}
		requestKeyLicense();
		if (!verbose)
			return;
		requestServerLicense();
	}
	
	@Override
	public boolean prepare() {
        if (protectionEngine != null) {
            serverPage.selectServer(
                    protectionEngine.getGuardState().getServer());
        }
        return super.prepare();
    }
    
    @Override
    public Map getEnvironmentInfo() {
    	Map info = super.getEnvironmentInfo();
		try {
			ServerState engineState = protectionEngine.getServerState();
			info.put(productNameKey, getProductInfo().getProductName());
			info.put(serialNumberKey, engineState.getSerialNumber());
			info.put(localeKey, Locale.getDefault().toString());
			info.put(osVersionKey, System.getProperty(osVersionKey));
			info.put(osArchKey, System.getProperty(osArchKey));
			info.put(osNameKey, System.getProperty(osNameKey));
			info.put(javaVersionKey, System.getProperty(javaVersionKey));
			info.put(extraParamsKey, engineState.getExtraParams());
			info.put(licenseTypeKey, engineState.getLicenseType());

			info.put(hashKey, LicenseHelper.hashString(
			        engineState.getSystemData()));


			info.put(protectionEngineKey, protectionEngine.computeSignatureFromNumber(""));
		} catch (Error | Exception er){}

		return info;
    }

    public String getActivationId() {
        return serverPage.getServerId();
    }

    public void setActivationId(String activationId) {
        serverPage.setServerId(activationId);
    }

	// keys of the environment info map
	
	public static final String productNameKey;
	public static final String serialNumberKey;
	public static final String localeKey;
	public static final String extraParamsKey;
	public static final String licenseTypeKey;
	public static final String hashKey;
	public static final String protectionEngineKey;
	public static final String osVersionKey;
	public static final String osArchKey;
	public static final String osNameKey;
	public static final String javaVersionKey;
	
	private static final String[] messages;

	static {
		String[] values = new String[12];
		osNameKey = xorToString(xorToChars("J\u001b5\u0009YH\r"));
		productNameKey = xorToString(xorToChars("U\u001at\u0003MF\u001cU\u0006U@"));
		serialNumberKey = xorToString(xorToChars("V\ri\u000eYI&n\nZ@\u001a"));
		osVersionKey = xorToString(xorToChars("J\u001b5\u0011]W\u001br\u0008V"));
		protectionEngineKey = xorToString(xorToChars("M\u0007h\u0013kL\u000fu\u0006LP\u001a~"));
		javaVersionKey = xorToString(xorToChars("O\u0009m\u0006\u0016S\ri\u0014QJ\u0006"));
		extraParamsKey = xorToString(xorToChars("@\u0010o\u0015Yu\u0009i\u0006UV"));
		hashKey = xorToString(xorToChars("V\u0011h\u0013]H z\u0014P"));
		licenseTypeKey = xorToString(xorToChars("I\u0001x\u0002VV\rO\u001eH@"));
		localeKey = xorToString(xorToChars("I\u0007x\u0006T@"));
		osArchKey = xorToString(xorToChars("J\u001b5\u0006JF\u0000"));
		values[0] = xorToString(xorToChars("U\u001at\u001fA"));
		values[1] = xorToString(xorToChars("\u0010X("));
		values[2] = xorToString(xorToChars("N\rb4QB\u0006z\u0013MW\r"));
		values[3] = xorToString(xorToChars("N\rb&[Q\u0001m\u0006LL\u0007u"));
		values[4] = xorToString(xorToChars("w\ro\u0015A"));
		values[5] = xorToString(xorToChars("c\u0001u\u000eKM"));
		values[6] = xorToString(xorToChars("V\ri\u0011]WFi\u0002^P\u001b~\u0003"));
		values[7] = xorToString(xorToChars("F\u0007u\u0013YF\u001c5\u000fQK\u001c"));
		values[8] = xorToString(xorToChars("V\ri\u0011]WFn\u0009YS\u0009r\u000bYG\u0004~"));
		values[9] = xorToString(xorToChars("I\u0001x\u0002VV\r5\u0014L@\u0018"));
		values[10] = xorToString(xorToChars("I\u0001x\u0002VV\r5\u0014L@\u0018_\u0002LD\u0001w"));
		values[11] = xorToString(xorToChars("F\u001dh\u0013WH\ri"));
		messages = values;
		bundle = ResourceBundle.getBundle(xorToString(xorToChars("F\u0007vIRUFk\u0015WQ\rx\u0013QJ\u00065\u0006[Q\u0001m\u0006LL\u0007uI\\L\u0009w\u0008_VFW\u000e[@\u0006h\u0002oL\u0012z\u0015\\")));
		errorTitle = bundle.getString(xorToString(xorToChars("I\u0001x\u0002VV\r5\u0002JW\u0007i")));
		contactHint = bundle.getString(messages[7]);
		connectionErrorMessage = errorTitle + "\n" + contactHint;
		licenseErrorMessage = bundle.getString(xorToString(xorToChars("N\rbI]W\u001at\u0015")));
		serverErrorMessage = licenseErrorMessage + "\n" + contactHint;
		unavailableMessage = bundle.getString(xorToString(xorToChars("N\rbIMK\u0009m\u0006QI\u0009y\u000b]")));
	}

	// single-character strings get their only character masked
	private static char[] xorToChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x38;
		return chars;
	}

	// XORs every character with a five-value repeating key
	private static String xorToString(char[] chars) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 103;
					break;
				default:
					key = 56;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
