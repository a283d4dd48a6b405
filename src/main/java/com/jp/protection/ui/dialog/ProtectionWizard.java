package com.jp.protection.ui.dialog;

import com.jp.protection.license.wizard.ErrorPage;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.wizard.ConsentPage;
import dev.gui.wizard.LoginPanel;
import dev.gui.wizard.OptionalStep;
import dev.gui.wizard.WizardPanel;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The wizard that gets a licence for the product. Its first page ({@link ErrorPage}) says why a licence is needed
 * and offers the ways to get one, each a state of the wizard: 2 a trial licence, 3 a commercial licence, 4 a
 * licence for a key, all from the Licensing Facade, or 6 a licence from the Licensing Server. Its subclass adds
 * the pages of each way and does the work.
 */
public class ProtectionWizard extends LicensingWizard {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.ProtectionWizard");

	/** Enables "Back" and "Next" beyond what the pages allow. */
	public static class Navigation {
		protected boolean backEnabled = true;
		protected boolean nextEnabled = true;

		public void setBackEnabled(boolean enabled) {
			backEnabled = enabled;
		}

		public void setNextEnabled(boolean enabled) {
			nextEnabled = enabled;
		}
	}

	protected final Navigation navigation = new Navigation();
	protected WizardPanel currentPage;
	protected OptionalStep.StepLabel prepareStep = facadeProgress;
	protected OptionalStep.StepLabel finishStep = uploadProgress;
	protected ErrorPage errorPage = new ErrorPage();
	protected String nextText = nextButton.getText();
	protected String message;
	protected int state;
	protected int flags;
	protected int options;

	public ProtectionWizard(Component parent) {
		super(parent);
		setTitle(bundle.getString("title"));
		addPage(errorPage);
	}

	public void addPage(WizardPanel page) {
		addStep(page);
	}

	public void showPage(WizardPanel page) {
		showStep(page);
	}

	/** @return this wizard, whose state is the way chosen to get the licence */
	public ProtectionWizard getProtection() {
		return this;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** @return why a licence is needed */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** @return whether the licence asked for is a trial (time-limited) one */
	public boolean isTimeLimited() {
		return state == 2;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/** Sets the ways offered (bits 1 trial, 2 commercial, 4 key, 8 Licensing Server; 0 all). */
	public void setOptions(int options) {
		this.options = options;
		errorPage.setOptions(options);
	}

	public int getOptions() {
		return options;
	}

	public void setLogo(ImageIcon logo) {
		setIcon(logo);
	}

	@Override
	public void updateButtons() {
		currentPage = currentStep;
		super.updateButtons();
		backButton.setEnabled(backButton.isEnabled() && navigation.backEnabled);
		nextButton.setEnabled(nextButton.isEnabled() && navigation.nextEnabled);
		nextButton.setText(getNextButtonText());
		btnOk.setEnabled(isFinishEnabled());
	}

	public void refresh() {
		updateButtons();
	}

	protected String getNextButtonText() {
		return nextText;
	}

	protected boolean isFinishEnabled() {
		return canFinish();
	}

	@Override
	protected int getCloseResult() {
		return goNext();
	}

	/** Finishes the current page; 1 closes the wizard. */
	protected int goNext() {
		return super.getCloseResult();
	}

	public void setResultState(int result) {
		setResult(result);
	}

	public LicensingFacadeFactory getLicensingFacade() throws Throwable {
		return createLicensingFacade();
	}

	/** Writes the licence where the licence reader reads it. */
	protected boolean installLicense(byte[] bytes) {
		return sendBytes(bytes);
	}

	protected void prepareConsentPage(ConsentPage page, LicensingFacadeResult result) {
		configureResultPage(page, result);
	}

	protected LoginPanel createPreferencesPage() {
		return createPageHandler();
	}

	@Override
	public void showError(String text) {
		showMessage(text);
	}

	protected void handleException(Throwable t) {
		logError(t);
	}

	/** @return the facts about this computer and product sent with a request */
	public Map getEnvironmentInfo() {
		return new HashMap();
	}

	/** Readies the wizard before it is shown. */
	public boolean prepare() {
		showStep(errorPage);
		return true;
	}

	@Override
	public boolean showDialog() {
		return prepare() && super.showDialog();
	}
}
