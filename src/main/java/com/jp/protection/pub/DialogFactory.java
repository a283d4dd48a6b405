/*
 * Builds the licence engine and the dialogs of a protected application that has a user interface.
 * createLicenseHost makes a LicenseGuard from the config and listener. The resolvers and dialogs
 * are built from the owner component and product info. Two static fields are shared by every
 * caller: the professional flag, which enableProfessional can only turn on, and the facade URL.
 * The licensing wizard is linked to the engine and its connection only when that engine is a
 * LicenseGuard.
 */
package com.jp.protection.pub;

import com.jp.protection.activation.dialogs.LicenseWizard;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.ui.dialog.AboutDialog;
import com.jp.protection.ui.dialog.ProtectionWizard;
import com.jp.protection.ui.dialog.activation.LicenseHostDialog;
import com.jp.protection.ui.dialog.activation.LicenseReaderResolver;

import com.jp.dialog.LicenseDialog;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Makes the licence engine and the dialogs of a protected application with a user interface.
 */
public class DialogFactory {
	/**
	 * The bundle is loaded when the class is initialised, so a missing bundle makes the class fail
	 * to initialise rather than failing at the first dialog.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle("com.jp.protection.ui.dialog.Dialogs");
	protected static boolean professional;
	protected static String facadeUrl;

	/** The product uses the professional features (activation, deactivation, Licensing Server). */
	public static void enableProfessional() {
		professional = true;
	}

	public static boolean isProfessional() {
		return professional;
	}

	/** @return the URL of the Licensing Facade web service the wizards ask */
	public static String getFacadeUrl() {
		return facadeUrl;
	}

	public static void setFacadeUrl(String url) {
		facadeUrl = url;
	}

	public static LicenseHost createLicenseHost(LicenseConfig config, LicenseListener listener) {
		return new LicenseGuard(config, listener);
	}

	public static LicenseReaderIssueResolver createLicenseIssueResolver(LicenseReader reader, Component owner,
			ProductInfo productInfo) {
		return new LicenseReaderResolver(owner, productInfo);
	}

	public static LicenseHostIssueResolver createLicenseHostResolver(LicenseHost host, Component owner,
			ProductInfo productInfo) {
		return new LicenseHostDialog(owner, productInfo);
	}

	/** @return an acceptance that shows the licence agreement (the licence's text) */
	public static LicenseAcceptance createAcceptanceDialog(final Component owner, final String title) {
		return new LicenseAcceptance() {
			public boolean acceptLicense(License license) {
				String text = license.getLicenseText();
				// Whitespace-only text counts as no text; for example "  " trims to length 0, so
				// the bundle's "agreement" pattern is shown instead, formatted with the licence's
				// product id as its first argument.
				if (text == null || text.trim().length() == 0)
					text = MessageFormat.format(bundle.getString("agreement"), license.getProduct());
				return LicenseDialog.show(owner, title, text);
			}
		};
	}

	public static AboutDialog createAboutDialog(Component owner, ProductInfo productInfo) {
		return new AboutDialog(owner, productInfo);
	}

	public static ProtectionWizard createLicensingWizard(Object engine, Component owner, ProductInfo productInfo) {
		LicenseWizard wizard = new LicenseWizard(owner);
		// Any other engine, including null, leaves the wizard with no engine or connection, and
		// only the product info is set.
		if (engine instanceof LicenseGuard) {
			wizard.setProtectionEngine((LicenseGuard) engine);
			wizard.setConnection(((LicenseGuard) engine).getConnection());
		}
		wizard.setProductInfo(productInfo);
		return wizard;
	}
}
