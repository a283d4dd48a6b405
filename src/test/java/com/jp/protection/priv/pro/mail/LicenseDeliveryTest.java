/*
 * Exercises the example licensing server end to end. deliver builds a request with createLicense
 * and turns it into a result with getLicense. Delivery type 1 returns signed licence bytes in the
 * result, and type 2 mails the licence as an attachment. read writes delivered bytes to a
 * temporary folder and reads them back through LicenseReader with the same facade's public key, so
 * it must follow a call that set facade. Settings may be changed before deliver, since it builds a
 * new facade from them each time. Result code 1 marks success and 2 a refusal with a message.
 */
package com.jp.protection.priv.pro.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jp.protection.core.LicenseHelper;
import com.jp.protection.example.LicensingServerExample;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.model.Customer;
import dev.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.MimeMultipart;

import org.junit.Before;
import org.junit.Test;

/** Licence delivery of the vendor's licensing server, through the example facade. */
public class LicenseDeliveryTest {
	/**
	 * JUnit creates a new instance for each test, so a property set by one test, such as
	 * smtp.port, does not reach the next.
	 */
	private Properties settings = new Properties();
	/**
	 * Set by deliver or directly by a test; read takes its public key from here, so the licence
	 * must come from this same facade.
	 */
	private LicensingServerExample facade;
	private Customer customer = new Customer();

	@Before
	public void setUp() throws Exception {
		settings.load(LicensingServerExample.class.getResourceAsStream("licensing-server.properties"));
		customer.setFirstName("Jane");
		customer.setLastName("Doe");
		customer.setEmail("jane.doe@localhost");
	}

	/**
	 * A new facade on each call picks up any settings changed since setUp, such as the SMTP port
	 * or CC list.
	 */
	private LicensingFacadeResult deliver(int deliveryType) throws Exception {
		facade = new LicensingServerExample(settings);
		LicenseRequest request = facade.createLicense(null, "ExampleProduct", "Doe", new HashMap(), deliveryType);
		return facade.getLicense(request, "PRO", 1, customer);
	}

	/** Reads a delivered licence file back through the engine's reader, which checks its signature. */
	private LicenseImpl read(byte[] licenseFile) throws Exception {
		// A fresh temporary folder on each call keeps a file from an earlier read out of the way.
		File dir = Files.createTempDirectory("delivered").toFile();
		FileOutputStream out = new FileOutputStream(new File(dir, "example-product.lic"));
		out.write(licenseFile);
		out.close();
		LicenseReader reader = new LicenseReader();
		reader.setFolder(dir.getPath());
		reader.setFileName("example-product.lic");
		// The reader checks the signature against the delivering facade's public key with
		// SHA256withRSA, so bytes signed by another facade would not read.
		reader.setDecryptKeyBytes(facade.getKeys().getPublic().getEncoded());
		reader.setSecurityAlgorithm("SHA256withRSA");
		return reader.readLicense();
	}

	@Test
	public void templatesRendered() {
		Product product = new Product("ExampleProduct");
		product.setName("Example Product");
		product.addProductEdition(new ProductEdition("PRO", "Professional"));
		// Licence type 3 renders as "Evaluation" in the first assertion below.
		LicenseImpl license = LicenseFactory.createLicense(product, "PRO", 3);
		license.setLicenseNumber("N-1");
		HashMap values = new HashMap();
		values.put("greeting", "Hello");
		assertEquals("Hello Jane: Example Product Professional, N-1 Evaluation",
				LicenseTemplateRenderer.renderTemplate(values,
						"${greeting} ${customer.firstName}: ${license.productName} ${license.productEditionName},"
								+ " ${license.licenseNumber} ${license.licenseTypeName}",
						product, customer, license));
		// renderForSample supplies sample customer and licence values, and the range [0..6] is
		// inclusive: characters 0 through 6 of the sample number give the seven characters
		// "SAMPLE-".
		assertEquals("John Smith Example Product SAMPLE-", LicenseTemplateRenderer.renderForSample(null,
				"${customer.firstName} ${customer.lastName} ${product.name} ${license.licenseNumber[0..6]}", product));
		// A placeholder naming an unknown property must raise a RuntimeException, not render as
		// empty text.
		try {
			LicenseTemplateRenderer.renderForSample(null, "${customer.unknown}", product);
			fail("a template naming no property is not rendered");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void licenceDeliveredByKey() throws Exception {
		LicensingFacadeResult result = deliver(1);
		assertEquals(1, result.getResult());
		assertEquals(1, result.getDeliveryType());
		LicenseImpl license = read(result.getLicenseBytes());
		assertEquals("ExampleProduct", license.getProduct());
		assertEquals("PRO", license.getProductEdition());
		Customer owner = new Customer();
		LicenseHelper.readCustomer(license, owner);
		assertEquals("jane.doe@localhost", owner.getEmail());
	}

	@Test
	public void licenceMailedWithAttachment() throws Exception {
		// Port 0 asks the system for a free port, which is closed again so GreenMail can bind to
		// it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			settings.setProperty("smtp.port", String.valueOf(port));
			// Two CC addresses, checked in the received message below.
			settings.setProperty("mail.cc", "sales@localhost,audit@localhost");
			LicensingFacadeResult result = deliver(2);
			assertEquals(result.getMessage(), 1, result.getResult());
			assertEquals(2, result.getDeliveryType());
			// A mailed licence leaves the result without bytes, and the message names the address
			// it was sent to.
			assertNull(result.getLicenseBytes());
			assertTrue(result.getMessage().contains("jane.doe@localhost"));

			// Three messages are expected within 5000 ms, one each for the customer and the two CC
			// addresses.
			assertTrue(smtp.waitForIncomingEmail(5000, 3));
			Message mail = smtp.getReceivedMessages()[0];
			assertTrue(mail.getSubject().startsWith("Your Example Product licence EX-"));
			assertEquals(2, mail.getRecipients(Message.RecipientType.CC).length);
			// The mail is multipart: part 0 holds the text body, and part 1 the licence file,
			// which must still pass the signature check.
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			assertTrue(((String) parts.getBodyPart(0).getContent()).startsWith("Dear Jane Doe,"));
			assertEquals("example-product.lic", parts.getBodyPart(1).getFileName());
			LicenseImpl license = read(StreamUtils.readBytes(parts.getBodyPart(1).getInputStream()));
			assertEquals("ExampleProduct", license.getProduct());
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void invalidRequestRefused() throws Exception {
		facade = new LicensingServerExample(settings);
		// An unknown product or a blank customer name (a single space here) makes createLicense
		// return null instead of a request.
		assertNull("unknown product", facade.createLicense(null, "Other", "Doe", null, 1));
		assertNull("no customer", facade.createLicense(null, "ExampleProduct", " ", null, 1));
		LicenseRequest request = facade.createLicense(null, "ExampleProduct", "Doe", null, 1);
		LicenseImpl existing = LicenseFactory.createLicense(
				facade.getContext().getLicenseConfig().getProduct("ExampleProduct"), "PRO", 1);
		// A new licence built without the existing licence's key fails validation, and building a
		// result from it gives code 2.
		assertFalse("an update without the licence's key", facade.validateLicense(request, existing));
		assertEquals(2, facade.buildLicenseResultWithFlag(request, existing, null, true).getResult());

		// A null last name refuses the customer with a fixed message before any licence is made.
		customer.setLastName(null);
		LicensingFacadeResult result = deliver(1);
		assertEquals(2, result.getResult());
		assertEquals("A licence cannot be issued to this customer.", result.getMessage());
		customer.setLastName("Doe");
		// An address whose domain has no dot, as in jane@com, is refused for mailed delivery.
		customer.setEmail("jane@com");
		result = deliver(2);
		assertEquals(2, result.getResult());
		assertTrue(result.getMessage().startsWith("The e-mail address has no domain"));
	}

	@Test
	public void mailDisabled() throws Exception {
		facade = new LicensingServerExample(settings);
		// With mail switched off in the context, a delivery by mail throws IllegalStateException
		// instead of returning a refusal result.
		facade.getContext().getMailConfig().setMailEnabled(false);
		LicenseRequest request = facade.createLicense(null, "ExampleProduct", "Doe", null, 2);
		try {
			facade.getLicense(request, "PRO", 1, customer);
			fail("mail is disabled");
		} catch (IllegalStateException e) {
			assertEquals("Mail is disabled in the mail configuration", e.getMessage());
		}
	}
}
