/*
 * Handles a licence reader's issue by showing the licensing wizard with the reason on the event
 * thread. It returns whether the wizard reported success. A logo and options set beforehand apply
 * to every wizard it makes.
 */
package com.jp.protection.ui.dialog;

import com.jp.protection.pub.DialogFactory;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;

import dev.gui.ButtonPaints;
import dev.lang.Holder;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * Resolves a missing or unreadable licence with the licensing wizard, which says why and installs a new licence.
 */
public class LicenseIssueResolver implements LicenseReaderIssueResolver {
	protected Component owner;
	protected ProductInfo productInfo;
	protected LicenseGuard engine;
	protected ImageIcon logo;
	protected int options;

	public LicenseIssueResolver(Component owner, ProductInfo productInfo) {
		this.owner = owner;
		this.productInfo = productInfo;
	}

	public void setLogo(ImageIcon logo) {
		this.logo = logo;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	/** @return true when the wizard installed a licence, to be read again */
	public boolean resolveIssue(LicenseReader reader, final String reason) {
		// The holder carries the answer out of the lambda and starts at false, so a run that never
		// sets it counts as not resolved.
		final Holder result = new Holder(Boolean.FALSE);
		ButtonPaints.runOnEventThread(() -> result.set(Boolean.valueOf(showLicensingWizard(reason))));
		return ((Boolean) result.get()).booleanValue();
	}

	protected boolean showLicensingWizard(String reason) {
		ProtectionWizard wizard = DialogFactory.createLicensingWizard(engine, owner, productInfo);
		try {
			// Options 0 offer every way to get a licence.
			wizard.setOptions(options);
			if (logo != null)
				wizard.setLogo(logo);
			wizard.setMessage(reason);
			// Whatever the wizard's showDialog returns becomes the resolver's answer.
			return wizard.showDialog();
		} finally {
			// In a finally block, so the wizard is disposed even when showing it throws.
			wizard.dispose();
		}
	}
}
