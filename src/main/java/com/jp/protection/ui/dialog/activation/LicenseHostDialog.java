/*
 * Resolves a licence the host refused by choosing a dialog from the licence state. States 5 and 6
 * go to the activation dialog, state 7 to the lock wizard, and every other state to the licensing
 * wizard. Each dialog is set up from the options and logos set beforehand and is disposed when it
 * closes. The choice runs on the event thread, and resolveIssue returns true only when that dialog
 * reports success. The host has to be a LicenseGuard.
 */
package com.jp.protection.ui.dialog.activation;

import com.jp.protection.activation.dialogs.ActivationDialog;
import com.jp.protection.activation.dialogs.LicenseWizardFrame;
import com.jp.protection.pub.DialogFactory;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.ui.dialog.ProtectionWizard;

import dev.gui.ButtonPaints;
import dev.lang.Holder;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * Resolves a refused licence with a wizard: the activation wizard for a licence to activate (states 5, 6), the
 * licence-lock wizard for a licence the Licensing Server locked (7), else the licensing wizard. A silent
 * activation first tries to activate online without asking.
 */
public class LicenseHostDialog implements LicenseHostIssueResolver {
	protected Component owner;
	protected ProductInfo productInfo;
	/**
	 * When true, activation is first tried without showing the dialog.
	 */
	protected boolean silentActivation;
	protected int licensingOptions;
	protected int activationOptions;
	protected int lockOptions;
	protected ImageIcon licensingLogo;
	protected ImageIcon activationLogo;
	protected ImageIcon lockLogo;

	public LicenseHostDialog(Component owner, ProductInfo productInfo) {
		this.owner = owner;
		this.productInfo = productInfo;
	}

	public void setSilentActivation(boolean silentActivation) {
		this.silentActivation = silentActivation;
	}

	public void setLicensingOptions(int options) {
		licensingOptions = options;
	}

	public void setActivationOptions(int options) {
		activationOptions = options;
	}

	public void setLockOptions(int options) {
		lockOptions = options;
	}

	public void setLicensingLogo(ImageIcon logo) {
		licensingLogo = logo;
	}

	public void setActivationLogo(ImageIcon logo) {
		activationLogo = logo;
	}

	public void setLockLogo(ImageIcon logo) {
		lockLogo = logo;
	}

	/** @return true when the wizard resolved the issue, to check the licence again */
	public boolean resolveIssue(final LicenseHost host, final License license) {
		// Starts at false, so a task that never sets the holder reads as unresolved.
		final Holder result = new Holder(Boolean.FALSE);
		ButtonPaints.runOnEventThread(() -> {
			// The cast requires the host to be a LicenseGuard.
			LicenseGuard guard = (LicenseGuard) host;
			switch (license.getLicenseState()) {
			case 5:
			case 6:
				result.set(Boolean.valueOf(activate(guard)));
				break;
			case 7:
				result.set(Boolean.valueOf(checkLock(guard)));
				break;
			default:
				result.set(Boolean.valueOf(upgrade(guard)));
			}
		});
		return ((Boolean) result.get()).booleanValue();
	}

	protected boolean activate(LicenseGuard guard) {
		ActivationDialog dialog = new ActivationDialog(owner);
		try {
			dialog.setLicenseHolder(guard);
			dialog.setProductInfo(productInfo);
			// 0 keeps the dialog's own key type; any other value replaces it.
			if (activationOptions != 0)
				dialog.setKeyType(activationOptions);
			if (activationLogo != null)
				dialog.setIcon(activationLogo);
			// A silent activation that succeeds returns true without showing anything; if it
			// fails, the dialog is shown as usual.
			if (silentActivation && dialog.activateLicense(false))
				return true;
			return dialog.showDialog();
		} finally {
			// The finally block also covers the early return of a silent activation.
			dialog.dispose();
		}
	}

	protected boolean checkLock(LicenseGuard guard) {
		LicenseWizardFrame dialog = new LicenseWizardFrame(owner);
		try {
			dialog.setLicensing(guard);
			dialog.setProductInfo(productInfo);
			// As with activation, 0 keeps the wizard's own licence type.
			if (lockOptions != 0)
				dialog.setLicenseType(lockOptions);
			if (lockLogo != null)
				dialog.setIcon(lockLogo);
			return dialog.showDialog();
		} finally {
			dialog.dispose();
		}
	}

	protected boolean upgrade(LicenseGuard guard) {
		ProtectionWizard wizard = DialogFactory.createLicensingWizard(guard, owner, productInfo);
		try {
			// Passed even when 0, which the wizard takes as all ways; the activation and lock
			// options skip 0 instead.
			wizard.setOptions(licensingOptions);
			if (licensingLogo != null)
				wizard.setLogo(licensingLogo);
			// The guard's last message becomes the reason shown on the wizard's first page.
			wizard.setMessage(guard.getLastMessage());
			return wizard.showDialog();
		} finally {
			// In a finally block, so the wizard is disposed even when showing it throws.
			wizard.dispose();
		}
	}
}
