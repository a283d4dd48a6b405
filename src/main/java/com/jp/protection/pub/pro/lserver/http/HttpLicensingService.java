/*
 * Runs each LicensingService operation as a single HTTP POST. The reply is the one object the
 * server serializes back, cast to that operation's result type. call opens a fresh connection
 * every time, writes three Java-serialized objects, reads one object back and closes both streams.
 * The variables map goes with every call made on this instance and can be swapped with
 * setVariables. Any failure comes out as a RuntimeException, so callers never handle checked
 * exceptions.
 */
package com.jp.protection.pub.pro.lserver.http;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The Licensing Server over HTTP: each operation is a POST of the serialized operation name, session
 * variables and arguments; the answer is the serialized result.
 */
public class HttpLicensingService implements LicensingService {
	public static final String CONTENT_TYPE = "application/x-java-serialized-object";

	protected URL url;
	protected Map variables = new HashMap();

	/** @param url the server's URL; http:// is assumed when it has no scheme */
	public HttpLicensingService(String url) {
		try {
			this.url = new URL(url.indexOf("://") == -1 ? "http://" + url : url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Map getVariables() {
		return variables;
	}

	public void setVariables(Map variables) {
		this.variables = variables;
	}

	protected Object call(String operation, Object[] args) {
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", CONTENT_TYPE);
			connection.setDoOutput(true);
			// The server has to read three objects in this order: the operation name, the
			// variables, then the argument array.
			ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
			out.writeObject(operation);
			out.writeObject(variables);
			out.writeObject(args);
			// Closing the stream ends the request body before the reply is read.
			out.close();
			// An HTTP error status makes getInputStream throw, which reaches the wrapping below.
			ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// I/O, HTTP and class-loading failures are all wrapped the same way, so a caller
			// cannot tell them apart by type.
			throw new RuntimeException(e);
		}
	}

	public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request licenseRequest, Map requestProperties) {
		// A reply of any other type makes this cast throw ClassCastException; each operation below
		// relies on the same rule.
		return (LicensingServiceResult.LicenseResult) call("getLicense", new Object[] { licenseRequest, requestProperties });
	}

	public LicensingServiceResult lockLicense(LicenseData.Request licenseRequest, Map requestProperties) {
		return (LicensingServiceResult) call("lockLicense", new Object[] { licenseRequest, requestProperties });
	}

	public LicensingServiceResult canLockLicense(LicenseData.Request licenseRequest, Map requestProperties) {
		return (LicensingServiceResult) call("canLockLicense", new Object[] { licenseRequest, requestProperties });
	}

	public LicensingServiceResult confirmLicenseLock(String licenseLockNumber, Map requestProperties) {
		return (LicensingServiceResult) call("confirmLicenseLock", new Object[] { licenseLockNumber, requestProperties });
	}

	public LicensingServiceResult unlockLicense(String licenseLockNumber, Map requestProperties) {
		return (LicensingServiceResult) call("unlockLicense", new Object[] { licenseLockNumber, requestProperties });
	}

	public long getTimeout() {
		// Sends an empty argument array, and the reply has to be a Long.
		return ((Long) call("getTimeout", new Object[0])).longValue();
	}

	public LicensingServiceResult.CheckoutResult checkoutLicense(String licenseNumber, Map requestProperties) {
		return (LicensingServiceResult.CheckoutResult) call("checkoutLicense", new Object[] { licenseNumber, requestProperties });
	}
}
