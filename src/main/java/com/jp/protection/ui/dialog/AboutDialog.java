/*
 * Builds the about box of a product from its ProductInfo. The window title is a bundle pattern
 * filled with the product name, the header shows the title in bold, and two link rows show the
 * "home" and "support" links when they exist. showDialog writes a licence description into the
 * footer, shows the box and disposes of it.
 */
package com.jp.protection.ui.dialog;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseManager;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseGuard;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The about box of a protected product: its logo, title and edition, its licence, and its web and support links.
 */
public class AboutDialog extends MessageDialog {
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.Dialogs");

	protected ProductInfo productInfo;

	public AboutDialog(Component parent, ProductInfo productInfo) {
		super(parent);
		this.productInfo = productInfo;
		// The product name fills {0} of the "about.title" pattern.
		setTitle(MessageFormat.format(bundle.getString("about.title"), productInfo.getProductName()));
		setHeaderText("<html><b>" + productInfo.getTitle() + "</b></html>");
		showLink(productInfo.getLink("home"), true);
		showLink(productInfo.getLink("support"), false);
	}

	protected void showLink(ProductInfo.ProductInfoLink link, boolean first) {
		(first ? firstLinkPanel : secondLinkPanel).setVisible(link != null);
		if (link == null)
			return;
		if (first) {
			setLinkText(link.getTitle());
			setLinkUrl(link.getUrl());
		} else {
			setSecondLinkText(link.getTitle());
			setSecondLinkUrl(link.getUrl());
		}
	}

	public void setLogo(ImageIcon logo) {
		if (logo != null)
			iconLabel.setIcon(logo);
	}

	/** Shows the product and edition under the header. */
	public void setSubtitle(String subtitle) {
		// Rebuilds the whole header, so a second call replaces the earlier subtitle rather than
		// adding to it.
		setHeaderText("<html><b>" + productInfo.getTitle() + "</b><br>" + subtitle + "</html>");
	}

	/** Shows the about box with the licence of the host. */
	public static void showDialog(AboutDialog dialog, LicenseHost host) {
		License license = host.getLicense();
		// With no licence, the "about.unlicensed" text; for a LicenseGuard host, its full
		// description; for any other host, the host's describeLicense.
		String text = license == null ? bundle.getString("about.unlicensed")
				: host instanceof LicenseGuard ? LicenseGuard.describeFull((LicenseManager) host, license)
						: ((LicenseManager) host).describeLicense(license);
		// The label renders HTML, so each line break becomes <br>.
		dialog.footerLabel.setText("<html>" + text.replace("\n", "<br>") + "</html>");
		try {
			show(dialog);
		} finally {
			// Runs even when show throws, so the dialog is always disposed.
			dialog.dispose();
		}
	}
}
