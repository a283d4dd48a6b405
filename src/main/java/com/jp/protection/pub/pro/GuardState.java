package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.LicensingServerConnectionConfig;
import com.jp.protection.pub.pro.lserver.CachedLicense;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.pub.pro.lserver.ServerConnection;
import com.jp.protection.pub.pro.lserver.ServerDirectory;

import dev.url.UrlCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The guard's session with the Licensing Server that grants floating licences, and the licence checked out
 * of it. The server is named by {@link #setServer} (a name of the {@link ServerDirectory}, or an address),
 * else it is the first server of the directory. A granted lock is kept until {@link #shutdown()}.
 */
public class GuardState {
	/** The request property that tells the server the client's host. */
	public static final String CLIENT_HOST = "clientHost";
	/** The secret-storage key of the licence checked out. */
	protected static final String CHECKOUT_KEY = "checkout";

	protected LicenseGuard guard;
	protected String server;
	protected String checkAddress;
	protected ServerConnection connection;
	protected LicensingService service;
	protected String lockNumber;
	protected byte[] licenseBytes;
	protected LicensingServiceResult serviceResult;
	protected LicensingServiceResult lastResult;
	protected CachedLicense cachedLicense;
	protected Throwable failure;
	protected boolean connected, authorized, registered, synchronizedState;

	public GuardState(LicenseGuard guard) {
		this.guard = guard;
	}

	/**
	 * Asks the Licensing Server for the licence: a lock on it, or its checkout for offline use.
	 * 
	 * @param checkout whether to check the licence out for offline use
	 * @return whether the server granted it
	 */
	public boolean checkServer(boolean checkout) {
		if (!checkout && authorized)
			return true;
		License license = guard.getLicense();
		try {
			connect();
			if (checkout) {
				LicensingServiceResult.CheckoutResult result = service.checkoutLicense(license.getLicenseNumber(),
						requestProperties());
				setResult(result);
				if (result.getStatus() == 1) {
					cachedLicense = new CachedLicense(license, result.getCustomerId(), guard.getServerState(),
							result.getExpiryDate());
					guard.storeValue(CHECKOUT_KEY, serialize(cachedLicense));
					synchronizedState = true;
				}
				return result.getStatus() == 1;
			}
			LicensingServiceResult result = service.lockLicense(createRequest(license), requestProperties());
			setResult(result);
			if (result.getStatus() == 1) {
				lockNumber = result.getLockNumber();
				LicensingServiceResult confirmed = service.confirmLicenseLock(lockNumber, requestProperties());
				registered = authorized = confirmed.getStatus() == 1;
				if (!authorized)
					setResult(confirmed);
			}
		} catch (RuntimeException e) {
			fail(e);
		} finally {
			if (!authorized)
				shutdown();
		}
		return authorized;
	}

	/** @return whether a licence checked out of the server is still valid here */
	public boolean checkLocal() {
		return getCachedLicense() != null && cachedLicense.getExpiryDate() != null
				&& cachedLicense.getExpiryDate().after(new Date());
	}

	/** @return the server's answer whether a licence is free (without locking it) */
	public LicensingServiceResult checkStatus() {
		try {
			setResult(service.canLockLicense(createRequest(guard.getLicense()), requestProperties()));
		} catch (RuntimeException e) {
			fail(e);
		}
		return lastResult;
	}

	/** @return a connection to the server of the name (a name of the {@link ServerDirectory} or an address) */
	public ServerConnection openConnection(String server) {
		if (server == null)
			throw new IllegalStateException("no Licensing Server is set");
		LicensingServerConnectionConfig config = ServerDirectory.getInstance().getServer(server);
		return new ServerConnection(config.getProtocol(), config.getAddress());
	}

	/** @return a session with the server of the connection; throws when it cannot be reached */
	public LicensingService connect(ServerConnection connection) {
		failure = null;
		try {
			LicensingService session = connection.open(requestProperties());
			connected = true;
			return session;
		} catch (RuntimeException e) {
			IllegalStateException unreachable = new IllegalStateException("the Licensing Server cannot be reached: "
					+ getErrorMessage(e), e);
			fail(unreachable);
			throw unreachable;
		}
	}

	/** Opens the session of the guard with its server, unless it is open. */
	public void connect() {
		if (service == null) {
			connection = openConnection(getServer());
			try {
				service = connect(connection);
			} finally {
				if (service == null)
					connection.close();
			}
		}
	}

	public LicensingService getService() {
		return service;
	}

	/**
	 * Asks the server for a licence of the product.
	 * 
	 * @return whether it granted one; {@link #getLicenseBytes()} holds it
	 */
	public boolean requestLicense(LicensingService service, ProductInfo productInfo) {
		licenseBytes = null;
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setProduct(productInfo.getProductId());
		request.setProductEdition(productInfo.getEdition());
		request.setProductMajorVersion(productInfo.getMajorVersion());
		request.setProductMinorVersion(productInfo.getMinorVersion());
		if (guard.getLicense() != null)
			request.setLicenseNumber(guard.getLicense().getLicenseNumber());
		try {
			LicensingServiceResult.LicenseResult result = service.getLicense(request, requestProperties());
			setResult(result);
			if (result.getStatus() == 1 && result.getLicense() != null)
				licenseBytes = result.getLicense().getLicenseBytes();
			return result.getStatus() == 1;
		} catch (RuntimeException e) {
			fail(e);
			return false;
		}
	}

	public byte[] getLicenseBytes() {
		return licenseBytes;
	}

	protected LicenseDataImpl.RequestImpl createRequest(License license) {
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setLicenseNumber(license.getLicenseNumber());
		request.setLicenseType(license.getLicenseType());
		request.setProduct(license.getProduct());
		request.setProductEdition(license.getProductEdition());
		request.setProductMajorVersion(license.getProductMajorVersion());
		request.setProductMinorVersion(license.getProductMinorVersion());
		request.setUserLicensingModel(license.getUserLicensingModel());
		request.setNumberCopies(license.getNumberCopies());
		return request;
	}

	protected Map requestProperties() {
		Map properties = new HashMap();
		properties.put(CLIENT_HOST, guard.getServerState().getAddress());
		return properties;
	}

	public void setResult(LicensingServiceResult result) {
		serviceResult = result;
		lastResult = result;
	}

	protected void fail(RuntimeException e) {
		failure = e;
		setResult(resultFromException(e));
	}

	/** @return the result of a call that failed: the server could not be reached */
	public static LicensingServiceResult resultFromException(RuntimeException e) {
		return new LicensingServiceResultImpl(-1, getErrorMessage(e));
	}

	/** @return the result of a failed check of the server's status page */
	public static LicensingServiceResult resultFromCheck(UrlCheck check) {
		return new LicensingServiceResultImpl(-1, "the Licensing Server's status page " + check.getUrl()
				+ " cannot be reached: " + getErrorMessage(check.getFailure()));
	}

	public String getCheckAddress() {
		return checkAddress;
	}

	/** @param address the URL of a page that tells whether the Licensing Server runs */
	public void setCheckAddress(String address) {
		checkAddress = address;
	}

	public UrlCheck createUrlCheck() throws java.net.MalformedURLException {
		return new UrlCheck(new URL(checkAddress));
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public boolean isRegistered() {
		return registered;
	}

	public boolean isSynchronized() {
		return synchronizedState;
	}

	/** Gives the lock back and ends the session. */
	public void shutdown() {
		try {
			if (lockNumber != null && service != null)
				service.unlockLicense(lockNumber, requestProperties());
		} catch (RuntimeException e) {
			failure = e;
		}
		if (connection != null)
			connection.close();
		connection = null;
		service = null;
		lockNumber = null;
		connected = authorized = registered = false;
	}

	/** @return the result of the last server operation; a failure before any */
	public LicensingServiceResult getServiceResult() {
		if (serviceResult == null)
			checkServer(false);
		return serviceResult;
	}

	public LicensingServiceResult getLastResult() {
		return lastResult;
	}

	/** @return the licence checked out of the server (kept in the guard's secret storage), or null */
	public CachedLicense getCachedLicense() {
		if (cachedLicense == null) {
			try {
				String stored = guard.readString(CHECKOUT_KEY, null);
				if (stored != null)
					cachedLicense = (CachedLicense) new ObjectInputStream(
							new ByteArrayInputStream(Base64.getDecoder().decode(stored))).readObject();
			} catch (Exception e) {
				cachedLicense = null;
			}
		}
		return cachedLicense;
	}

	public CachedLicense getLicense() {
		return getCachedLicense();
	}

	protected static String serialize(Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the error of the last call that failed, or null */
	public Throwable getFailure() {
		return failure;
	}

	public void setServer(String server) {
		if (server != null && !server.equals(this.server))
			shutdown();
		this.server = server;
	}

	/** @return the server set, else the first one of the directory, or null */
	public String getServer() {
		if (server == null) {
			String[] names = ServerDirectory.getInstance().getServerNames();
			return names.length > 0 ? names[0] : null;
		}
		return server;
	}

	public static String getErrorMessage(Throwable t) {
		return t.getMessage() != null ? t.getMessage() : t.toString();
	}
}
