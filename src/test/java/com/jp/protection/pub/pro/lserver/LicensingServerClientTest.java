/*
 * Runs the licensing server client against LicensingServerStandIn servers for RMI, SSL RMI and
 * HTTP. The servers are started once on free ports before any test runs and stopped after all of
 * them, and every test reads their ports from the shared static fields. The first test opens each
 * transport through ServerConnection and checks how the refusal is reported. The second checks
 * that LicensingServiceRegistry maps transport names to provider classes and how the RMI pool
 * hands out and takes back services. The third installs a floating license and checks that both a
 * refusing server and a closed port leave the guard unauthorized.
 */
package com.jp.protection.pub.pro.lserver;

import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.launch.HeadlessProtectionLauncher;
import com.jp.protection.pub.launch.LicensingServerConnectionConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;
import com.jp.protection.pub.pro.LicenseGuard;
import com.jp.protection.pub.pro.LicenseGuardTest;
import com.jp.protection.pub.pro.lserver.http.HttpLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.rmi.RmiLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.rmi.SslRmiLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.standin.LicensingServerStandIn;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.NoSuchObjectException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Licensing Server client against the stand-in, which refuses every request. */
public class LicensingServerClientTest {
	/**
	 * Set once in startStandIn and shared by every test; ssl is built with an SSL context and rmi
	 * without one.
	 */
	private static LicensingServerStandIn rmi, ssl;
	private static HttpServer http;
	private static File keyStore;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the operating system pick a free port, so later code must ask getPort for
		// the real one.
		rmi = new LicensingServerStandIn(0, null);
		// A fresh temporary directory keeps the key store apart from other runs; the same file
		// later serves as the client's trust store.
		keyStore = new File(Files.createTempDirectory("lserver").toFile(), "standin.p12");
		LicensingServerStandIn.createKeyStore(keyStore, "test-only");
		ssl = new LicensingServerStandIn(0, LicensingServerStandIn.createSslContext(keyStore, "test-only"));
		// The HTTP server also binds port 0, and its real port is read from getAddress.
		http = LicensingServerStandIn.startHttp(0);
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		// All three servers are stopped so that their ports and threads do not outlive the test
		// class.
		rmi.stop();
		ssl.stop();
		http.stop(0);
	}

	/**
	 * Builds a fresh request on each call, with the product and license number that the floating
	 * test installs.
	 */
	private static LicenseDataImpl.RequestImpl request() {
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setProduct("app");
		request.setLicenseNumber("N-100");
		return request;
	}

	@Test
	public void theServerIsReachedOverRmiSslRmiAndHttpAndItsRefusalReported() throws Exception {
		// The SSL RMI client can trust the self-made certificate only through these JVM-wide
		// properties, so they must be set before any connection opens. They are cleared in the
		// finally block so no later test inherits them.
		System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "test-only");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		try {
			// Each entry pairs a transport name for ServerConnection with an address: the RMI
			// transports take host:port, and HTTP needs a full URL with the /lserver path.
			String[][] servers = { { "rmi", "localhost:" + rmi.getPort() }, { "rmi-ssl", "localhost:" + ssl.getPort() },
					{ "http", "http://localhost:" + http.getAddress().getPort() + "/lserver" } };
			for (String[] server : servers) {
				ServerConnection connection = new ServerConnection(server[0], server[1]);
				try {
					LicensingService service = connection.open(null);
					LicensingServiceResult result = service.lockLicense(request(), null);
					// The status is compared by its name, and the transport name is the assertion
					// message so that a failure shows which transport broke.
					assertEquals(server[0], "REFUSED", LicensingServiceResultImpl.getStatusName(result.getStatus()));
					assertEquals(LicensingServerStandIn.REFUSAL, result.getMessage());
					assertNull(service.getLicense(request(), null).getLicense());
					// For checkout, the expected status code is 2 and the reported timeout is
					// 60000.
					assertEquals(2, service.checkoutLicense("N-100", null).getStatus());
					assertEquals(60000, service.getTimeout());
				} finally {
					// Closing in finally means a failed assertion still releases the connection
					// before the next transport is tried.
					connection.close();
				}
			}
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			System.clearProperty("javax.net.ssl.trustStoreType");
		}
	}

	@Test
	public void theRegistryPicksTheProviderByNameAndThePoolAcquiresReleasesAndDisposes() {
		LicensingServiceRegistry registry = LicensingServiceRegistry.getInstance();
		// A null configuration is enough to pick the provider class by name alone, and an unknown
		// name such as corba throws IllegalArgumentException.
		assertTrue(registry.createProvider("http", null) instanceof HttpLicensingServiceProvider);
		assertTrue(registry.createProvider("rmi-ssl", null) instanceof SslRmiLicensingServiceProvider);
		try {
			registry.createProvider("corba", null);
			fail();
		} catch (IllegalArgumentException e) {
		}
		// The provider returned for rmi is itself the LicensingServicePool, configured with the
		// server address under SERVER_ADDRESS.
		LicensingServicePool pool = registry.createProvider("rmi",
				Collections.singletonMap(LicensingServiceProvider.SERVER_ADDRESS, "localhost:" + rmi.getPort()));
		assertTrue(pool instanceof RmiLicensingServiceProvider);
		LicensingService first = pool.acquire(null);
		LicensingService second = pool.acquire(null);
		// While the first service is still held, a second acquire must give a different instance.
		assertNotSame(first, second);
		pool.release(first);
		// After release, the next acquire returns the released instance instead of creating a new
		// one.
		assertSame(first, pool.acquire(null));
		// Dispose also reaches services that were never released, such as second. A call on it
		// then fails with a RuntimeException whose cause is NoSuchObjectException.
		pool.dispose();
		try {
			second.getTimeout();
			fail("a disposed service still answers");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NoSuchObjectException);
		}
	}

	@Test
	public void aFloatingLicenceTheServerRefusesOrCannotBeReachedIsUnusable() throws Exception {
		// A new RSA key pair is made on each run. The private key goes to
		// LicenseGuardTest.install, and the public key goes to the launcher built over the same
		// directory.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		File dir = Files.createTempDirectory("floating").toFile();
		LicenseImpl license = new LicenseImpl();
		license.setLicenseNumber("N-100");
		license.setProduct("app");
		license.setUserLicensingModel(5);
		license.putProperty(LicenseImpl.CHECKOUT_PERIOD, "3");
		LicenseGuardTest.install(dir, license, keys.getPrivate(), null);

		// Binding port 0 and closing the socket at once yields a port that nothing listens on,
		// which is used as the unreachable server.
		int closedPort;
		ServerSocket socket = new ServerSocket(0);
		closedPort = socket.getLocalPort();
		socket.close();
		// Index 0 reaches the refusing RMI server and index 1 the closed port; the branch below
		// checks which failure each one gives.
		String[] addresses = { "localhost:" + rmi.getPort(), "localhost:" + closedPort };
		for (int i = 0; i < addresses.length; i++) {
			final LicensingServerConnectionConfig server = new LicensingServerConnectionConfig();
			server.setName("floating" + i);
			server.setAddress(addresses[i]);
			HeadlessProtectionLauncher launcher = LicenseGuardTest.launcher(dir, keys.getPublic(),
					new ProtectionLauncherConfigBase() {
						{
							fLicensingServerConnectionConfigs = new LicensingServerConnectionConfig[] { server };
						}
					});
			LicenseGuard guard = (LicenseGuard) launcher.getLicenseHost();
			// The guard state selects the server by the same name given to the config above.
			guard.getGuardState().setServer("floating" + i);
			try {
				assertFalse(launcher.checkLicense(false));
				// For both a refusal and an unreachable server, the guard must end in state 7.
				assertEquals(7, guard.getState());
				LicensingServiceResult result = guard.getGuardState().getLastResult();
				if (i == 0)
					assertEquals(LicensingServerStandIn.REFUSAL, result.getMessage());
				else
					assertTrue(result.getMessage(), result.getStatus() == -1 && result.getMessage().contains("cannot be reached"));
				// Checkout must fail as well, and no license may be cached or authorized.
				assertFalse(launcher.checkoutLicense());
				assertNull(guard.getGuardState().getCachedLicense());
				assertFalse(guard.getGuardState().isAuthorized());
			} finally {
				// Stopping the guard in finally ends each pass cleanly before the next address is
				// tried.
				guard.stopGuard();
			}
		}
	}
}
