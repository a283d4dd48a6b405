/*
 * Runs the vendor side of licensing on top of LicensingFacadeBase. The constructor fills the
 * inherited context with one product and its two editions, a new signing key and two delivery
 * handlers, and main calls getLicense once per delivery type. getLicense validates the request,
 * builds the licence, records the customer, runs buildLicenseResult and only then builds the
 * delivered result. The remaining methods override the base class's checks and events; the events
 * only log to the monitor.
 */
package com.jp.protection.example;

import com.jp.protection.core.LicenseHelper;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.pro.mail.AppContext;
import com.jp.protection.priv.pro.mail.DefaultLicensingHandler;
import com.jp.protection.priv.pro.mail.LicenseMailer;
import com.jp.protection.priv.pro.mail.LicenseRequest;
import com.jp.protection.priv.pro.mail.LicensingFacadeBase;
import com.jp.protection.priv.pro.mail.MailConfig;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.model.Customer;
import dev.util.StreamUtils;
import dev.util.StringUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Properties;

/**
 * The licensing server's part, as an example: a facade that takes a licence request for one of the
 * vendor's products, checks it and the customer, makes the licence with {@link LicenseFactory}, signs it
 * with the vendor's key and delivers it by key (delivery type 1) or by mail (2) through the SMTP server
 * its settings name (<code>licensing-server.properties</code>, overridden by system properties).
 */
public class LicensingServerExample extends LicensingFacadeBase {
	protected final KeyPair fKeys;

	public LicensingServerExample(Properties settings) throws NoSuchAlgorithmException {
		Product product = new Product(settings.getProperty("product.id"));
		product.setName(settings.getProperty("product.name"));
		product.setSiteURL(settings.getProperty("product.site"));
		product.addProductEdition(new ProductEdition("STD", "Standard"));
		product.addProductEdition(new ProductEdition("PRO", "Professional"));
		product.getLauncherConfig().setLicenseFileName(settings.getProperty("product.licenseFile"));

		// A new 2048-bit RSA key pair is made for each instance, so its licences verify only
		// against this instance's public key, which main prints for the launcher config.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		fKeys = generator.generateKeyPair();

		context = new AppContext();
		context.getLicenseConfig().addProduct(product);
		context.setSigningKey(fKeys.getPrivate(), "SHA256withRSA");
		// The handlers are registered under codes 1 and 2; getDeliveryType returns the request's
		// own code unchanged.
		context.register(1, new DefaultLicensingHandler());
		context.register(2, new LicenseMailer());

		MailConfig mail = context.getMailConfig();
		mail.setMailEnabled(true);
		mail.setHost(settings.getProperty("smtp.host"));
		// Missing settings come through as null; the port is passed as the property's text.
		mail.setPort(settings.getProperty("smtp.port"));
		mail.setFrom(settings.getProperty("mail.from"));
		mail.setCc(settings.getProperty("mail.cc"));
		// The subject and body templates are read as resources next to this class.
		mail.setSubject(StreamUtils.readResourceTextFrom("licence-mail-subject.ftl", getClass()));
		mail.setBody(StreamUtils.readResourceTextFrom("licence-mail-body.ftl", getClass()));
	}

	/**
	 * @return the vendor's keys: licences are signed with the private one, the protected application's
	 *         launcher config verifies them with the public one
	 */
	public KeyPair getKeys() {
		return fKeys;
	}

	/**
	 * Makes the licence asked for and delivers it as the request says.
	 */
	public LicensingFacadeResult getLicense(LicenseRequest request, String editionId, int licenseType,
			Customer customer) {
		// The request is checked before any licence exists; a refusal returns code 2, no licence
		// bytes and the denied message.
		if (!validateLicense(request, null))
			return new LicensingFacadeResult(2, null, getMessage(deniedKey, request));
		LicenseImpl license = LicenseFactory.createLicense(context.getLicenseConfig().getProduct(request.getID()),
				editionId, licenseType);
		// The number is EX- followed by the current time in milliseconds.
		license.setLicenseNumber("EX-" + System.currentTimeMillis());
		LicenseHelper.writeCustomer(license, customer);
		LicensingFacadeResultBase checked = buildLicenseResult(request, license, customer);
		// Any result other than 1 from buildLicenseResult becomes code 2 with the check's message,
		// and nothing is delivered.
		if (checked.getResult() != 1)
			return new LicensingFacadeResult(2, null, checked.getMessage());
		return buildFacadeResult(request, checked.getDeliveryType(), license, customer);
	}

	public int getDeliveryType(LicenseRequest request, LicenseImpl license, Customer customer) {
		// The delivery type is exactly the code the request carries, 1 or 2 in main.
		return request.getDeliveryCode();
	}

	public boolean checkCustomer(LicenseRequest request, LicenseImpl license, Customer customer,
			StringBuffer errorMessage) {
		// Returns true when either the last name or the e-mail is blank; errorMessage is left
		// untouched.
		return StringUtil.isBlank(customer.getLastName()) || StringUtil.isBlank(customer.getEmail());
	}

	public boolean checkCustomerWithMessage(LicenseRequest request, LicenseImpl license, Customer customer,
			String message, StringBuffer errorMessage) {
		// The message argument is not used; the result is that of checkCustomer.
		return checkCustomer(request, license, customer, errorMessage);
	}

	public boolean checkValidity(LicenseRequest request, LicenseImpl license, StringBuffer errorMessage) {
		// Returns the opposite of validateLicense for the request and the built licence.
		return !validateLicense(request, license);
	}

	public void onActivated(LicenseRequest request, int deliveryType, License license, Customer customer,
			LicensingFacadeResult facadeResult, boolean success) {
		// Logs one line, e.g. licence EX-123 delivery 2 failed.
		getMonitor().info("licence " + license.getLicenseNumber() + " delivery " + deliveryType
				+ (success ? " done" : " failed"));
	}

	public void onPurchased(LicenseRequest request, LicenseImpl license, Customer customer, boolean success,
			LicensingFacadeResultBase facadeResult) {
		getMonitor().info("licence " + license.getLicenseNumber() + (success ? " accepted" : " refused"));
	}

	public void onPurchasedWithMessage(LicenseRequest request, LicenseImpl license, Customer customer,
			String errorMessage, boolean success, LicensingFacadeResultBase facadeResult) {
		// The error message is dropped; only the plain purchase event is logged.
		onPurchased(request, license, customer, success, facadeResult);
	}

	public void onRenewed(LicenseRequest request, LicenseImpl licenseImpl, String message, boolean flag,
			LicensingFacadeResultBase ret) {
		getMonitor().info("licence " + licenseImpl.getLicenseNumber() + " renewal " + ret.getResult());
	}

	/**
	 * Takes one request for each delivery type, for the customer named by the settings, and prints what
	 * it delivered.
	 */
	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		// The resource must exist beside this class: a missing one gives a null stream, and
		// Properties.load throws NullPointerException on it.
		settings.load(LicensingServerExample.class.getResourceAsStream("licensing-server.properties"));
		// System properties are merged after the file, so they win: running with -Dsmtp.port=2525
		// replaces the file's port.
		settings.putAll(System.getProperties());
		LicensingServerExample facade = new LicensingServerExample(settings);
		System.out.println("Public key (X.509, Base64) for the launcher config: "
				+ Base64.getEncoder().encodeToString(facade.getKeys().getPublic().getEncoded()));

		Customer customer = new Customer();
		customer.setFirstName(settings.getProperty("customer.firstName"));
		customer.setLastName(settings.getProperty("customer.lastName"));
		customer.setEmail(settings.getProperty("customer.email"));
		for (int deliveryType = 1; deliveryType <= 2; deliveryType++) {
			LicenseRequest request = facade.createLicense(null, settings.getProperty("product.id"),
					customer.getLastName(), new HashMap(), deliveryType);
			// A null request is reported with code 2 and the base class's invalid-key message,
			// without calling getLicense.
			LicensingFacadeResult result = request == null ? new LicensingFacadeResult(2, null,
					lookupMessage(LicensingFacadeBase.class.getName(), invalidKey, null))
					: facade.getLicense(request, "PRO", 1, customer);
			System.out.println("Delivery " + (deliveryType == 1 ? "by key" : "by mail") + ": result "
					+ result.getResult() + (result.getMessage() != null ? ", " + result.getMessage() : ""));
			// ISO-8859-1 maps each byte to one character, so any bytes print without decoding
			// errors.
			if (result.getLicenseBytes() != null)
				System.out.println(new String(result.getLicenseBytes(), "ISO-8859-1"));
		}
	}
}
