/* Stand-in for the Licensing Facade web service (the vendor's server product, not in this source and served by no registry): it refuses every request. It serves the six operations of LicensingFacadeWS_Proxy over SOAP with Axis's SimpleAxisServer, on loopback only, at /axis/services/LicensingFacade. */
package com.jp.protection.pub.pro.integration.ws.standin;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS_Proxy;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeServiceLocator;

import dev.model.Customer;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class LicensingFacadeStandIn {
	public static final String VERSION = "Licensing Facade stand-in 1.0";
	public static final String REFUSAL = "the Licensing Facade stand-in grants no licence";

	/**
	 * Serves the stand-in on a loopback port.
	 * 
	 * @param port the port; 0: a free one (the server socket's local port)
	 */
	public static SimpleAxisServer start(int port) throws Exception {
		StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
				+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='"
				+ LicensingFacadeServiceLocator.NAMESPACE + "'><service name='LicensingFacade' provider='java:RPC'>"
				+ "<parameter name='className' value='" + Facade.class.getName() + "'/>"
				+ "<parameter name='allowedMethods' value='*'/>");
		for (Class bean : LicensingFacadeServiceLocator.BEANS)
			wsdd.append("<beanMapping qname='ns:" + bean.getSimpleName() + "' languageSpecificType='java:"
					+ bean.getName() + "'/>");
		wsdd.append("</service></deployment>");
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new FileProvider(new ByteArrayInputStream(wsdd.toString().getBytes(StandardCharsets.UTF_8))));
		server.setServerSocket(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		server.start(true);
		return server;
	}

	/** Serves the stand-in until stopped; the one argument is the port, 8081 by default. */
	public static void main(String[] args) throws Exception {
		SimpleAxisServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
		System.out.println("Licensing Facade stand-in at http://localhost:" + server.getServerSocket().getLocalPort()
				+ "/axis/services/LicensingFacade");
		Thread.currentThread().join();
	}

	/**
	 * The facade's operations. Axis reads their parameter names from this class file, which it can parse only
	 * without the constants of invokedynamic: no string concatenation or lambda here.
	 */
	public static class Facade implements LicensingFacadeWS_Proxy {
		protected LicensingFacadeResultWS_Proxy refuse() {
			return new LicensingFacadeResultWS_Proxy(2, null, REFUSAL, 1);
		}

		public LicensingFacadeResultWS_Proxy activateLicense(byte[] userLicenseKey, Customer consumer, String userID,
				String email, String productID, Map extraParams) {
			return refuse();
		}

		public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] userLicenseKey, String userID, String email,
				String productID, Map extraParams) {
			return refuse();
		}

		public LicensingFacadeResultWS_Proxy getLicense(LicenseDescr licenseDescr, Customer consumer, String email,
				String productID, Map extraParams) {
			return refuse();
		}

		public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo licenseInfo, Customer consumer, String email,
				String productID, Map extraParams) {
			return refuse();
		}

		public LicensingFacadeResultWS_Proxy getLicense(String activationKey, Customer consumer, String email,
				String productID, Map extraParams) {
			return refuse();
		}

		public String getVersion() {
			return VERSION;
		}
	}
}
