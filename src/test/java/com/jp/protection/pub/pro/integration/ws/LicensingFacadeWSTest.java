/*
 * Tests the web-service client of the licensing facade against the LicensingFacadeStandIn server
 * started once for the class on a free port. Each of the five facade operations must reach the
 * server and come back refused with code 2, its REFUSAL message and no licence bytes, while
 * getVersion returns its VERSION. ProviderBase.forUrl returns a web-service provider for http and
 * https URLs and null for a file URL. The second test shows that a dead endpoint surfaces as a
 * WrappedException around a ConnectException.
 */
package com.jp.protection.pub.pro.integration.ws;

import static org.junit.Assert.*;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeFactory;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ProviderBase;
import com.jp.protection.pub.pro.integration.ws.standin.LicensingFacadeStandIn;

import dev.lang.WrappedException;
import dev.model.Customer;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Licensing Facade web-service client against the stand-in, which refuses every request. */
public class LicensingFacadeWSTest {
	static SimpleAxisServer server;
	static String url;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the server take any free port, and the URL is built from the port actually
		// bound.
		server = LicensingFacadeStandIn.start(0);
		url = "http://localhost:" + server.getServerSocket().getLocalPort() + "/axis/services/LicensingFacade";
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	@Test
	public void everyOperationReachesTheFacadeAndIsRefused() {
		LicensingFacadeFactory facade = ProviderBase.forUrl(url).getLicensingFacade();
		Customer customer = new Customer();
		customer.setEmail("jane.doe@localhost");
		LicenseDescr descr = new LicenseDescr();
		descr.setProduct("Example");
		LicenseInfo info = new LicenseInfo();
		info.setProduct("Example");
		HashMap params = new HashMap();
		params.put("note", "test");
		// Each overload is called once, including one with null parameters, so every operation's
		// request and reply mapping is exercised.
		LicensingFacadeResult[] results = { facade.getLicense(descr, customer, "pw", "id", params),
				facade.getLicense("KEY-1", customer, "pw", "id", params),
				facade.getLicense(info, customer, "pw", "id", null),
				facade.activateLicense(new byte[] { 1, 2 }, customer, "user", "pw", "id", params),
				facade.deactivateLicense(new byte[] { 1, 2 }, "user", "pw", "id", params) };
		for (LicensingFacadeResult r : results) {
			assertEquals(2, r.getResult());
			assertEquals(LicensingFacadeStandIn.REFUSAL, r.getMessage());
			assertNull(r.getLicenseBytes());
		}
		assertEquals(LicensingFacadeStandIn.VERSION, facade.getVersion());

		assertFalse(((LicensingFacadeWS.Provider) ProviderBase.forUrl(url)).isHTTPS());
		// The scheme check ignores case: "HTTPS" is still reported as HTTPS.
		assertTrue(((LicensingFacadeWS.Provider) ProviderBase.forUrl("HTTPS://localhost/f")).isHTTPS());
		assertNull(ProviderBase.forUrl("file:/tmp/f"));
	}

	@Test
	public void anUnreachableFacadeIsReported() throws Exception {
		// The port is taken and then closed, so nothing listens there and a connection attempt is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		String deadUrl = "http://localhost:" + closed.getLocalPort() + "/axis/services/LicensingFacade";
		closed.close();
		try {
			new LicensingFacadeWS(new URL(deadUrl)).getVersion();
			fail();
		} catch (WrappedException e) {
			assertTrue(e.getCause() instanceof ConnectException);
		}
		// the system property overrides the URL the client is given
		System.setProperty("protection.facade.url", deadUrl);
		try {
			new LicensingFacadeWS(new URL(url)).getVersion();
			fail();
		} catch (WrappedException e) {
			assertTrue(e.getCause() instanceof ConnectException);
		} finally {
			// Cleared in finally, so the override cannot redirect clients in later tests.
			System.clearProperty("protection.facade.url");
		}
	}
}
