/*
 * Asks the user, in a warning dialog on the event thread, how to deal with a licence that could
 * not be read. It then runs the licensing wizard or a licence location dialog and reports whether
 * either one succeeded. The caller's thread waits for the dialog, and the answer comes back
 * through a holder.
 */
package com.jp.protection.ui.dialog.activation;

import com.jp.protection.activation.dialogs.LicenseLocationDialog;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.ui.dialog.LicenseIssueResolver;

import dev.gui.ButtonPaints;
import dev.lang.Holder;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Resolves a missing or unreadable licence: the user gets a licence with the licensing wizard, or chooses
 * another licence file.
 */
public class LicenseReaderResolver extends LicenseIssueResolver {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.Dialogs");

	public LicenseReaderResolver(Component owner, ProductInfo productInfo) {
		super(owner, productInfo);
	}

	public void setLicenseHost(LicenseGuard host) {
		engine = host;
	}

	/** @return true when a licence was installed or another licence file chosen, to be read again */
	@Override
	public boolean resolveIssue(LicenseReader reader, final String reason) {
		// Starts as false, so cancelling or closing the dialog skips both branches and makes the
		// method return false.
		final Holder result = new Holder(Boolean.FALSE);
		ButtonPaints.runOnEventThread(() -> {
			String[] choices = { bundle.getString("reader.wizard"), bundle.getString("reader.file"),
					bundle.getString("reader.cancel") };
			// Returns the index of the pressed button: 0 for the wizard, 1 for the file, 2 for
			// cancel, or -1 when the dialog is closed.
			int choice = JOptionPane.showOptionDialog(JOptionPane.getFrameForComponent(owner),
					MessageFormat.format(bundle.getString("reader.message"), reason), productInfo.getTitle(),
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, choices, choices[0]);
			if (choice == 0)
				result.set(Boolean.valueOf(showLicensingWizard(reason)));
			else if (choice == 1)
				result.set(Boolean.valueOf(showLocationDialog()));
		});
		return ((Boolean) result.get()).booleanValue();
	}

	protected boolean showLocationDialog() {
		LicenseLocationDialog dialog = new LicenseLocationDialog();
		try {
			dialog.setLicensing(engine);
			dialog.setProductInfo(productInfo);
			if (logo != null)
				dialog.setIcon(logo);
			return dialog.showDialog();
		} finally {
			// Disposes the dialog whether showDialog returns or throws.
			dialog.dispose();
		}
	}
}
