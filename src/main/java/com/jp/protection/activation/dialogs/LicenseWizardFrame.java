package com.jp.protection.activation.dialogs;

import com.jp.protection.pub.ServerConnection;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.GuardState;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.ui.dialog.LicensingWizard;
import com.jp.protection.license.wizard.LicenseOptionPage;
import com.jp.protection.license.wizard.ServerSelectPage;
import com.jp.protection.license.wizard.WizardStepList;
import dev.gui.ButtonPaints;
import dev.gui.IconLoader;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.ConsentPage;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.OptionalStep;
import dev.gui.wizard.WizardPanel;
import dev.lang.BitTools;
import dev.url.UrlCheck;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Licensing wizard that checks the license with the licensing server, once or repeatedly.
 */
public class LicenseWizardFrame extends LicensingWizard {

    /** Resource bundle for our controls. */
    static ResourceBundle messages4 = ResourceBundle.getBundle(decodePart(decodeChars("R$19\nAe,e\u000fE.?c\u0009^%rv\u0003E\"*v\u0014X$29\u0004X*0x\u0007Be\u0010~\u0003T%/r7X1=e\u0004w9=z\u0005")));

    /** The icon on our frame. */
    protected static final Icon frameIcon = IconLoader
            .loadIcon(LicenseWizardFrame.class, decodePart(decodeChars("X(3y\u0013\u001e'5t\u0005_89[\u000fR rg\u000eV")));

    /** The first page in our wizard. */
    protected LicenseOptionPage setupPage;

    /** The login page. */
    protected LoginPanel wizardPanel;

    /** The consent page. */
    protected ConsentPage finishPanel;

    /** The server selection page. */
    protected ServerSelectPage keyPage;

    /** The page that shows the progress of the license check. */
    protected WizardStepList stepList;

    /** The page to go back to after the license check. */
    protected WizardPanel currentPage;

    /**
     * Construct a top-level frame LicenseWizard dialog.
     */
    public LicenseWizardFrame(Component parent) {
        super(parent);
        boolean v = ActivationDialog.verbose;
        buildUi();
        ((JPanel) getContentPane()).putClientProperty(encodedStrings[7], encodedStrings[0]);
        if (BasicAction.mode != 0) ActivationDialog.verbose = !v;
    }

    /**
     * Construct a top-level frame LicenseWizard dialog.
     */
    public LicenseWizardFrame() {
        this(null);
    }

    /**
     * Get the preferences node of this product, named after the product name or, if there is none, after the product
     * code.
     */
    protected Preferences getPreferences() {
        String path;
        path = getProductInfo().getProductName();
        if (path == null) path = getProductInfo().getProductCode();
        return Preferences.userRoot().node(path);
    }

    /**
     * Associate product bundle with this dialog. This populates the dialog with products' licensing information.
     */
    @Override
    public void setProductInfo(ProductInfo pinfo) {
        super.setProductInfo(pinfo);
        if (productInfo != null) {
            setTitle(productInfo.getProductName() + encodedStrings[14] + messages4.getString(encodedStrings[13]));
            wizardPanel.setPrefs(getPreferences().node(encodedStrings[15]));
        }
    }

    /**
     * Get the login page.
     */
    public LoginPanel getWizardPanel() {
        return wizardPanel;
    }

    /**
     * Get the setup page.
     */
    public LicenseOptionPage getSetupPage() {
        return setupPage;
    }

    /**
     * Get the progress page.
     */
    public WizardStepList getStepList() {
        return stepList;
    }

    /** Step shown while the licensing session is obtained. */
    protected OptionalStep.StepLabel connectStep = new OptionalStep.StepLabel(
            messages4.getString(encodedStrings[11]),
            messages4.getString(encodedStrings[5]));

    /** Step shown while connecting to the licensing service. */
    protected OptionalStep.StepLabel verifyStep = new OptionalStep.StepLabel(
            messages4.getString(encodedStrings[6]),
            messages4.getString(encodedStrings[2]));

    /** Step shown while the license status is checked. */
    protected OptionalStep.StepLabel resultStep = new OptionalStep.StepLabel(
            messages4.getString(encodedStrings[1]),
            messages4.getString(encodedStrings[8]));

    /** Step shown while the license is validated. */
    protected OptionalStep.StepLabel finalStep = new OptionalStep.StepLabel(
            messages4.getString(encodedStrings[4]),
            messages4.getString(encodedStrings[10]));

    /** Countdown step before the next attempt. */
    protected OptionalStep.StepLabel retryStep = new OptionalStep.StepLabel(
            messages4.getString(encodedStrings[3]),
            messages4.getString(encodedStrings[9]));

    /** The main licensing controller object. */
    protected LicenseGuard licensing;

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public static final int TYPE_SERVER_SELECT = 4;

    public static final int TYPE_COMBINED = 3;

    /**
     * Construct top-level wizard dialog UI.
     */
    private void buildUi() {
        setTitle(messages4.getString(encodedStrings[13]));
        setIcon(frameIcon);
        setupPage = new LicenseOptionPage();
        addStep(setupPage);
        keyPage = new ServerSelectPage() {
            private static final String expectedName
                    = decodeNextStepName("6d\u001ej".toCharArray());

            @Override
            public int getOutcome() {
                int rc = super.getOutcome();
                if (rc == 1) {
                    licensing.getGuardState().setServer(getSelectedServer());
                }
                return rc;
            }

            @Override
            public String getNextStep() {
                String nextPageName = super.getNextStep();
                if (nextPageName != expectedName) {
                    licensing.getGuardState().setServer(getSelectedServer());
                }
                return nextPageName;
            }
        };
        addStep(keyPage);
        wizardPanel = new LoginPanel();
        addStep(wizardPanel);
        finishPanel = new ConsentPage();
        addStep(finishPanel);
        stepList = new WizardStepList();
        stepList.addLabel(connectStep);
        stepList.addLabel(verifyStep);
        stepList.addLabel(resultStep);
        stepList.addLabel(finalStep);
        stepList.addLabel(retryStep);
        addStep(stepList);
        ButtonPaints.install(this);
    }

    /**
     * Get the driving Licensing instance for this setup process.
     */
    public LicenseGuard getLicensing() {
        return licensing;
    }

    /**
     * Set the driving Licensing instance for this setup process.
     */
    public void setLicensing(LicenseGuard licensing) {
        this.licensing = licensing;
    }

    /**
     * Get the connection of the licensing controller, if one is set.
     */
    @Override
    public ServerConnection getConnection() {
        if (licensing != null) return licensing.getConnection();
        return super.getConnection();
    }

    /**
     * Show the wizard starting at the setup page, with the session's server preselected.
     */
    @Override
    public boolean showDialog() {
        pendingClose = false;
        showStep(setupPage);
        keyPage.selectServer(licensing.getGuardState().getServer());
        return super.showDialog();
    }

    public int getLicenseType() {
        return setupPage.getFlags();
    }

    public void setLicenseType(int type) {
        setupPage.setFlags(type);
    }

    public String getLicenseKey() {
        return setupPage.getTitle2();
    }

    public void setLicenseKey(String title) {
        setupPage.setTitle(title);
    }

    public String getUserName() {
        return setupPage.getDescription2();
    }

    public void setUserName(String description) {
        setupPage.setDescription2(description);
    }

    /**
     * Move to the progress page when one of the setup pages finishes; otherwise defer to the base wizard.
     */
    @Override
    protected int getCloseResult() {
        boolean v = ActivationDialog.verbose;
        boolean closed = false;
        if (currentStep instanceof LicenseOptionPage || currentStep instanceof LoginPanel
                || currentStep instanceof ServerSelectPage) {
            if (currentStep.getOutcome() == 1) {
                currentPage = currentStep;
                switch (setupPage.getSelectedOption()) {
                    case 1:
                        retryStep.setActive(false);
                        resultStep.setActive(false);
                        if (v) {
                            retryStep.setActive(false);
                            resultStep.setActive(true);
                        }
                        break;
                    case 2:
                        retryStep.setActive(false);
                        resultStep.setActive(true);
                        break;
                }
                pendingClose = false;
                stepList.setPreviousStep(currentStep.getName());
                showStep(stepList);
                if (v) closed = super.getCloseResult() == 1;
            }
        } else {
            closed = super.getCloseResult() == 1;
        }
        return closed ? 1 : 0;
    }

    /** Set once the license was validated, so the wizard can be closed. */
    protected boolean pendingClose = false;

    /** Pause after a failed step, in milliseconds. */
    public static final int SHORT_DELAY_MS = 700;

    /** Delay retrying licensing attempt. */
    public static final int LONG_DELAY_MS = 25000;

    /** Milliseconds per 1 second. */
    public static final int MS_PER_SECOND = 1000;

    /**
     * If the license was validated, close the dialog with a finish result; otherwise return to the previous page.
     */
    public void closeWizard() {
        boolean v = ActivationDialog.verbose;
        if (pendingClose) {
            setResult(1);
            setVisible(false);
            if (!v) return;
        }
        if (currentPage != null) showStep(currentPage);
    }

    /**
     * Check the license once with the licensing server.
     */
    protected void checkLicenseOnline() {
        boolean v = ActivationDialog.verbose;
        connectStep.setState(2);
        GuardState licenseSession = licensing.getGuardState();
        connectStep.setState(3);
        verifyStep.setState(2);
        LicensingService ls = null;
        try {
            licenseSession.connect();
            ls = licenseSession.getService();
        } catch (RuntimeException re) {
            verifyStep.setState(4);
            licenseSession.setResult(GuardState.resultFromException(re));
        }
        if (ls != null) {
            verifyStep.setState(3);
            finalStep.setState(2);
            if (licenseSession.checkServer(false)) {
                finalStep.setState(3);
                pendingClose = true;
                if (!v) return;
            }
            finalStep.setState(4);
            showResult(licenseSession.getLastResult());
            if (!v) return;
        }
        reportLicenseError();
        showResult(licenseSession.getLastResult());
    }

    /**
     * Show the outcome of the last service call.
     */
    protected void showResult(LicensingServiceResult rc) {
        String description = describeResult(rc);
        showMessage(description);
    }

    /**
     * Find a description for the results of the given service call.
     */
    protected String describeResult(LicensingServiceResult rc) {
        if (rc.getStatus() == 3) {
            return messages4.getString(encodedStrings[17]) + " "
                    + messages4.getString(encodedStrings[16]);
        }
        return rc.getMessage();
    }

    /**
     * Check the license with the licensing server repeatedly, waiting between attempts, until it is validated.
     */
    protected void retryVerification() {
        boolean v = ActivationDialog.verbose;
        connectStep.setState(2);
        GuardState licenseSession = licensing.getGuardState();
        connectStep.setState(3);
        String waitMessage = messages4.getString(encodedStrings[12]);
        int subPoints = 25;
        try {
            while (true) {
                verifyStep.setState(2);
                LicensingService ls = null;
                try {
                    licenseSession.connect();
                    ls = licenseSession.getService();
                } catch (RuntimeException re) {
                    verifyStep.setState(4);
                    licenseSession.setResult(GuardState.resultFromException(re));
                }
                attempt: {
                    if (ls != null) {
                        verifyStep.setState(3);
                        resultStep.setState(2);
                        LicensingServiceResult rc = licenseSession.checkStatus();
                        identified: {
                            if (rc.getStatus() == 1) {
                                resultStep.setState(3);
                                finalStep.setState(2);
                                if (licenseSession.checkServer(false)) {
                                    finalStep.setState(3);
                                    pendingClose = true;
                                    if (!v) return;
                                }
                                Thread.currentThread().sleep(SHORT_DELAY_MS);
                                finalStep.setState(4);
                                finalStep.setDetail(describeResult(licenseSession.getLastResult()));
                                if (!v) break identified;
                            }
                            Thread.currentThread().sleep(SHORT_DELAY_MS);
                            resultStep.setState(4);
                            resultStep.setDetail(describeResult(rc));
                            finalStep.setState(4);
                        }
                        if (!v) break attempt;
                    }
                    reportLicenseError();
                    verifyStep.setState(4);
                    verifyStep.setDetail(describeResult(licenseSession.getLastResult()));
                    resultStep.setState(4);
                    finalStep.setState(4);
                }
                retryStep.setActive(true);
                retryStep.setState(2);
                // Count down the seconds until the next attempt.
                for (int i = 0; i < subPoints; i++) {
                    retryStep.setDetail(LONG_DELAY_MS / subPoints * (subPoints - i) / MS_PER_SECOND + " "
                            + waitMessage);
                    Thread.currentThread().sleep(LONG_DELAY_MS / subPoints);
                    if (v) break;
                }
                retryStep.setState(1);
                retryStep.setActive(false);
                verifyStep.setState(1);
                verifyStep.setDetail(null);
                resultStep.setState(1);
                resultStep.setDetail(null);
                finalStep.setState(1);
                finalStep.setDetail(null);
            }
        } catch (Exception e) {
            // Stops retrying on interruption or any other failure.
        }
    }

    /**
     * Run the session's URL check, if it has one, and record a failed result.
     */
    private void reportLicenseError() {
        if (licensing.getGuardState().getCheckAddress() != null) {
            try {
                UrlCheck cn = licensing.getGuardState().createUrlCheck();
                cn.check();
                if (!cn.succeeded())
                    licensing.getGuardState().setResult(GuardState.resultFromCheck(cn));
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Whether the session's license is valid.
     */
    public boolean isLicenseValid() {
        return licensing.getGuardState().isAuthorized();
    }

    /**
     * Run action linked to user selection from the previous page.
     */
    public void runSelectedAction() {
        boolean v = ActivationDialog.verbose;
        switch (setupPage.getSelectedOption()) {
            case 1:
                checkLicenseOnline();
                if (v) retryVerification();
                break;
            case 2:
                retryVerification();
                break;
        }
        if (isLicenseValid() || !BitTools.checkBit(getLicenseType(), 4)) {
            currentPage = setupPage;
            if (!v) return;
        }
        currentPage = keyPage;
    }

    /**
     * Get the desired server ID here.
     */
    public String getKeyEntry() {
        return keyPage.getServerId();
    }

    /**
     * Set the desired server as our destination here.
     */
    public void setKeyEntry(String serverId) {
        keyPage.setServerId(serverId);
    }

    /**
     * Decode this string as a character array; only single-character strings are changed.
     */
    private static char[] decodeChars(String stringVal) {
        char[] chars = stringVal.toCharArray();
        if (chars.length >= 2) return chars;
        chars[0] ^= 0x60;
        return chars;
    }

    /**
     * Decode this string into readable text, based on private constants.
     */
    private static String decodePart(char[] decodedChars) {
        for (int i = 0, n = decodedChars.length; i < n; i++) {
            decodedChars[i] ^= comparePart(i);
        }
        return new String(decodedChars).intern();
    }

    /**
     * Key for the character at the given position.
     */
    private static int comparePart(int i) {
        switch (i % 5) {
            case 0:
                return 49;
            case 1:
                return 75;
            case 2:
                return 92;
            case 3:
                return 23;
            default:
                return 96;
        }
    }

    /**
     * Decode the step name used by the server selection page.
     */
    private static String decodeNextStepName(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }

    static { // encoded strings
        encodedStrings = new String[]
                {
                        decodePart(decodeChars("]\"?r\u000eB.\u0010x\u0003Z")).intern(),
                        decodePart(decodeChars("]$?|NB?=c\u0015B")).intern(),
                        decodePart(decodeChars("]$?|NR$2y\u0005R?\u0018r\u0014P\"0")).intern(),
                        decodePart(decodeChars("]$?|NC.(e\u0019")).intern(),
                        decodePart(decodeChars("]$?|NG*0~\u0004P?9")).intern(),
                        decodePart(decodeChars("]$?|NB./d\u0009^%\u0018r\u0014P\"0")).intern(),
                        decodePart(decodeChars("]$?|NR$2y\u0005R?")).intern(),
                        decodePart(decodeChars("Y.0g4^;5t")).intern(),
                        decodePart(decodeChars("]$?|NB?=c\u0015B\u000f9c\u0001X'")).intern(),
                        decodePart(decodeChars("]$?|NC.(e\u0019u.(v\u0009]")).intern(),
                        decodePart(decodeChars("]$?|NG*0~\u0004P?9S\u0005E*5{")).intern(),
                        decodePart(decodeChars("]$?|NB./d\u0009^%")).intern(),
                        decodePart(decodeChars("]$?|NF*5c")).intern(),
                        decodePart(decodeChars("]$?|NE\"({\u0005")).intern(),
                        decodePart(decodeChars("\u0011f|")).intern(),
                        decodePart(decodeChars("A93o\u0019")).intern(),
                        decodePart(decodeChars("]$?|NY\"2c")).intern(),
                        decodePart(decodeChars("]$?|ND%=a\u0001X'=u\u000cT")).intern()
                };
    }

    private static final String[] encodedStrings;

}
