package com.jp.protection.priv.pro.mail;

import com.jp.protection.core.JulLogger;
import com.jp.protection.core.LicenseHelper;
import com.jp.protection.core.LogFacade;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseReader;

import dev.lang.WrappedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The context of a licensing facade on the vendor's licensing server: the products it licenses, the key it
 * signs licences with, the handler of each delivery type (1 by key, 2 by mail) and the mail settings.
 */
public class AppContext {
	protected static LogFacade logFacade = new JulLogger(AppContext.class.getName(), LogFacade.LEVEL_INFO);

	protected final LicenseConfig fLicenseConfig = new LicenseConfig();
	protected final Map fHandlers = new HashMap();
	protected MailConfig fMailConfig = new MailConfig();
	protected int fDeliveryType = 1;
	protected PrivateKey fSigningKey;
	protected String fSecurityAlgorithm;
	protected boolean fActivate;
	protected boolean fRevoke;

	public static LogFacade getLogFacade() {
		return logFacade;
	}

	public LicenseConfig getLicenseConfig() {
		return fLicenseConfig;
	}

	public MailConfig getMailConfig() {
		return fMailConfig;
	}

	/** Registers the handler that delivers licences of the given type, and gives it this context. */
	public void register(int deliveryType, LicenseMailHandler handler) {
		handler.setContext(this);
		fHandlers.put(Integer.valueOf(deliveryType), handler);
	}

	public LicenseMailHandler findHandler(int deliveryType) {
		return (LicenseMailHandler) fHandlers.get(Integer.valueOf(deliveryType));
	}

	/** @return how licences are delivered: 1 by key, 2 by mail */
	public int queryDeliveryType() {
		return fDeliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		fDeliveryType = deliveryType;
	}

	/**
	 * Sets the vendor's private key licences are signed with, and the signature algorithm (e.g.
	 * SHA256withRSA); the protected application verifies them with the public key of its launcher config.
	 */
	public void setSigningKey(PrivateKey key, String algorithm) {
		fSigningKey = key;
		fSecurityAlgorithm = algorithm;
	}

	public boolean canActivate() {
		return fActivate;
	}

	public boolean canRevoke() {
		return fRevoke;
	}

	public void setActivationAllowed(boolean activate, boolean revoke) {
		fActivate = activate;
		fRevoke = revoke;
	}

	/** @return the licence file: the licence properties signed with the vendor's key */
	public byte[] getLicenseAsBytes(License license) {
		Properties properties = new Properties();
		LicenseHelper.saveLicenseToProperties(license, properties);
		try {
			Signature signature = Signature.getInstance(fSecurityAlgorithm);
			signature.initSign(fSigningKey);
			signature.update(LicenseReader.signedContent(properties));
			properties.setProperty(LicenseReader.SIGNATURE, Base64.getEncoder().encodeToString(signature.sign()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			properties.store(out, null);
			return out.toByteArray();
		} catch (GeneralSecurityException | IOException e) {
			throw new WrappedException(e);
		}
	}

	/** @return the key a licence is delivered as: its signed licence file, or null for no licence */
	public byte[] getLicenseKey(LicenseBase license) {
		return license instanceof License ? getLicenseAsBytes((License) license) : null;
	}

	/**
	 * @return whether a licence of the product <code>id</code> may be made for the customer
	 *         <code>message</code>, as an update of <code>license</code> when that is not null
	 */
	public boolean isValid(LicenseBase license, String id, String message) {
		return fLicenseConfig.getProduct(id) != null && message != null && message.trim().length() > 0
				&& (license == null || id.equals(license.getProduct()));
	}

	/**
	 * @return whether the request is for a product of this server and, when it updates
	 *         <code>existingLicense</code>, carries a key and is for that licence's product
	 */
	public boolean validate(LicenseRequest request, LicenseBase existingLicense) {
		return fLicenseConfig.getProduct(request.getID()) != null && (existingLicense == null
				|| request.getKey() != null && request.getID().equals(existingLicense.getProduct()));
	}

	/**
	 * The products licences are made for, by product id.
	 */
	public static class LicenseConfig {
		protected final Map fProducts = new HashMap();

		public Product getProduct(String id) {
			return (Product) fProducts.get(id);
		}

		public void addProduct(Product product) {
			fProducts.put(product.getID(), product);
		}
	}
}
