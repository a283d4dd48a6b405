/* Stand-in for the Licensing Server (the vendor's server product, not in this source and served by no registry): it refuses every request. It serves the project's RemoteLicensingServerImpl / RemoteLicensingServiceImpl over RMI and RMI over SSL (a self-signed key made by keytool at start), and the same operations over HTTP for HttpLicensingService, on loopback only. */
package com.jp.protection.pub.pro.lserver.standin;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServerImpl;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LicensingServerStandIn {
	/** The registry name the RMI provider looks the server up under. */
	public static final String BINDING = "LicensingServer";
	public static final String HTTP_PATH = "/lserver";
	public static final String REFUSAL = "the Licensing Server stand-in grants no licence";
	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	protected Sockets registrySockets;
	protected Registry registry;
	protected Server server;

	/**
	 * Serves the stand-in over RMI on a loopback port.
	 * 
	 * @param port the registry's port; 0: a free one ({@link #getPort()})
	 * @param ssl the SSL context of RMI over SSL, or null
	 */
	public LicensingServerStandIn(int port, SSLContext ssl) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		RMIClientSocketFactory csf = ssl != null ? new RMISSLClientSocketFactory() : null;
		server = new Server(csf, new Sockets(ssl));
		registrySockets = new Sockets(ssl);
		registry = LocateRegistry.createRegistry(port, csf, registrySockets);
		registry.bind(BINDING, server);
	}

	public int getPort() {
		return registrySockets.port;
	}

	public void stop() throws Exception {
		server.releaseAll();
		UnicastRemoteObject.unexportObject(server, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/** @return what the server answers to the operation: a refusal */
	static Object answer(String operation) {
		if (operation.equals("getTimeout"))
			return Long.valueOf(60000);
		if (operation.equals("getLicense"))
			return new LicensingServiceResultImpl.LicenseResultImpl(2, REFUSAL, null);
		if (operation.equals("checkoutLicense"))
			return new LicensingServiceResultImpl.CheckoutResultImpl(2, REFUSAL, null, null);
		return new LicensingServiceResultImpl(2, REFUSAL);
	}

	static void export(UnicastRemoteObject object, RMIClientSocketFactory csf, RMIServerSocketFactory ssf)
			throws RemoteException {
		UnicastRemoteObject.unexportObject(object, true);
		UnicastRemoteObject.exportObject(object, 0, csf, ssf);
	}

	/** Server sockets on the loopback address; remembers the port of the last one. */
	static class Sockets implements RMIServerSocketFactory {
		final SSLContext ssl;
		int port;

		Sockets(SSLContext ssl) {
			this.ssl = ssl;
		}

		public ServerSocket createServerSocket(int port) throws IOException {
			ServerSocket socket = ssl != null ? ssl.getServerSocketFactory().createServerSocket(port, 50, LOOPBACK)
					: new ServerSocket(port, 50, LOOPBACK);
			this.port = socket.getLocalPort();
			return socket;
		}
	}

	static class Server extends RemoteLicensingServerImpl {
		final RMIClientSocketFactory csf;
		final RMIServerSocketFactory ssf;
		final Map services = new HashMap();
		int count;

		Server(RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException {
			super(0);
			this.csf = csf;
			this.ssf = ssf;
			export(this, csf, ssf);
		}

		public synchronized RemoteLicensingService createLicensingService(Map properties) throws RemoteException {
			Service service = new Service("ticket-" + ++count);
			export(service, csf, ssf);
			services.put(service.ticket, service);
			return service;
		}

		public synchronized void releaseLicensingService(String ticket) throws RemoteException {
			Service service = (Service) services.remove(ticket);
			if (service != null)
				UnicastRemoteObject.unexportObject(service, true);
		}

		synchronized void releaseAll() throws RemoteException {
			for (Object ticket : services.keySet().toArray())
				releaseLicensingService((String) ticket);
		}
	}

	static class Service extends RemoteLicensingServiceImpl {
		final String ticket;

		Service(String ticket) throws RemoteException {
			super(0);
			this.ticket = ticket;
		}

		public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map properties, int timeout) {
			return (LicensingServiceResult.LicenseResult) answer("getLicense");
		}

		public LicensingServiceResult lockLicense(LicenseData.Request request, Map properties) {
			return (LicensingServiceResult) answer("lockLicense");
		}

		public LicensingServiceResult canLockLicense(LicenseData.Request request, Map properties) {
			return (LicensingServiceResult) answer("canLockLicense");
		}

		public LicensingServiceResult confirmLicenseLock(String lockNumber, Map properties) {
			return (LicensingServiceResult) answer("confirmLicenseLock");
		}

		public LicensingServiceResult unlockLicense(String lockNumber, Map properties) {
			return (LicensingServiceResult) answer("unlockLicense");
		}

		public long getTimeout() {
			return ((Long) answer("getTimeout")).longValue();
		}

		public LicensingServiceResult.CheckoutResult checkoutLicense(String licenseNumber, Map properties) {
			return (LicensingServiceResult.CheckoutResult) answer("checkoutLicense");
		}

		public String getTicket() {
			return ticket;
		}
	}

	/** Serves the operations of HttpLicensingService at {@link #HTTP_PATH} on a loopback port (0: a free one). */
	public static HttpServer startHttp(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(LOOPBACK, port), 0);
		http.createContext(HTTP_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bytes);
					out.writeObject(answer((String) in.readObject()));
					out.close();
					exchange.sendResponseHeaders(200, bytes.size());
					OutputStream body = exchange.getResponseBody();
					body.write(bytes.toByteArray());
					body.close();
				} catch (Exception e) {
					exchange.sendResponseHeaders(400, -1);
				} finally {
					exchange.close();
				}
			}
		});
		http.start();
		return http;
	}

	/** Makes a self-signed key for localhost in a new PKCS12 keystore (keytool of this Java). */
	public static void createKeyStore(File file, String password) throws Exception {
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "7", "-storetype", "PKCS12", "-keystore",
				file.getPath(), "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0)
			throw new IOException("keytool could not make " + file);
	}

	public static SSLContext createSslContext(File keyStore, String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keyStore);
		try {
			keys.load(in, password.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		return ssl;
	}

	/** Arguments: the RMI port (1099), the RMI over SSL port (2099), the HTTP port (8080). */
	public static void main(String[] args) throws Exception {
		int rmiPort = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
		int sslPort = args.length > 1 ? Integer.parseInt(args[1]) : 2099;
		int httpPort = args.length > 2 ? Integer.parseInt(args[2]) : 8080;
		File keyStore = new File(Files.createTempDirectory("lserver").toFile(), "standin.p12");
		String password = Long.toHexString(new SecureRandom().nextLong());
		createKeyStore(keyStore, password);
		new LicensingServerStandIn(rmiPort, null);
		new LicensingServerStandIn(sslPort, createSslContext(keyStore, password));
		startHttp(httpPort);
		System.out.println("Licensing Server stand-in (refuses every request) on 127.0.0.1: RMI " + rmiPort
				+ ", RMI over SSL " + sslPort + ", HTTP http://localhost:" + httpPort + HTTP_PATH);
		System.out.println("SSL clients trust it with -Djavax.net.ssl.trustStore=" + keyStore
				+ " -Djavax.net.ssl.trustStorePassword=" + password + " -Djavax.net.ssl.trustStoreType=PKCS12");
	}
}
