package com.jp.protection.pub.pro;

import com.jp.protection.pub.pro.lserver.CachedLicense;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.util.Date;

/**
 * The guard's session with the Licensing Server that grants floating licences, and the licence checked out
 * of it. Until a Licensing Server client is set up, no server grants a licence.
 */
public class GuardState {
	protected LicenseGuard guard;
	protected String server;
	protected LicensingServiceResult serviceResult;
	protected LicensingServiceResult lastResult;
	protected CachedLicense cachedLicense;
	protected Throwable failure;
	protected boolean connected, authorized, registered, synchronizedState;

	public GuardState(LicenseGuard guard) {
		this.guard = guard;
	}

	/**
	 * Asks the Licensing Server for the licence.
	 * 
	 * @param checkout whether to check the licence out for offline use
	 * @return whether the server granted it
	 */
	public boolean checkServer(boolean checkout) {
		failure = new IllegalStateException(server == null ? "no Licensing Server is set"
				: "the Licensing Server " + server + " cannot be reached");
		setResult(new LicensingServiceResultImpl(-1, failure.getMessage()));
		connected = authorized = registered = synchronizedState = false;
		return false;
	}

	/** @return whether a licence checked out of the server is still valid here */
	public boolean checkLocal() {
		return cachedLicense != null && cachedLicense.getExpiryDate() != null
				&& cachedLicense.getExpiryDate().after(new Date());
	}

	protected void setResult(LicensingServiceResult result) {
		serviceResult = result;
		lastResult = result;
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

	public void shutdown() {
		connected = authorized = registered = synchronizedState = false;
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

	public CachedLicense getCachedLicense() {
		return cachedLicense;
	}

	public CachedLicense getLicense() {
		return cachedLicense;
	}

	public Throwable getFailure() {
		return failure;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getServer() {
		return server;
	}

	public static String getErrorMessage(Throwable t) {
		return t.getMessage() != null ? t.getMessage() : t.toString();
	}
}
