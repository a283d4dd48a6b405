/*
 * Turns three licence-engine warnings into warning message boxes. Each warning has its own bundle
 * key, and the count of days or uses fills {0} of that pattern. The boxes open on the event
 * thread, over the frame of the owner, with the product title as caption once product info is set.
 */
package com.jp.protection.ui.dialog;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.ProductInfo;

import dev.gui.ButtonPaints;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Tells the user the warnings of the licence engine in message boxes: the licence expires soon, few uses are
 * left, the activation is pending.
 */
public class LicenseListenerDialog extends LicenseListener {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.Dialogs");

	protected Component owner;
	protected ProductInfo productInfo;

	public LicenseListenerDialog(Component owner) {
		this.owner = owner;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	protected void showMessage(String key, int value) {
		// MessageFormat formats the count as a number: 5 days gives "5", and 1000 gives "1,000" in
		// an English locale.
		final String text = MessageFormat.format(bundle.getString(key), Integer.valueOf(value));
		// With a null owner, getFrameForComponent falls back to the shared root frame; with no
		// product info the caption is null.
		ButtonPaints.runOnEventThread(() -> JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(owner), text,
				productInfo != null ? productInfo.getTitle() : null, JOptionPane.WARNING_MESSAGE));
	}

	@Override
	public void licenseExpiring(LicenseManager manager, License license, int days) {
		// Passes the days the engine reports.
		showMessage("listener.expiring", days);
	}

	@Override
	public void usageLimited(LicenseManager manager, License license, int left) {
		// Passes the uses left.
		showMessage("listener.usages", left);
	}

	/**
	 * Passes the days left for activation.
	 */
	@Override
	public void activationPending(LicenseManager manager, License license, int daysLeft) {
		showMessage("listener.activation", daysLeft);
	}
}
