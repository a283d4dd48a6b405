/*
 * Wraps a LicenseAction to expose its license's expiry date, a separate extension date, the
 * customer's email split into user and domain, and the action's argument text parsed into a map.
 * setLicenseAction clears the cached map, so getArguments parses again lazily after each new
 * action. Both setLicenseAction and arguments2Map also read and bump static counters shared with
 * DBConnPrefsExt and BasicAction.
 */
package com.jp.app.protection.entmanager.entity;

import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.actions.BasicAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Evaluator {
	protected LicenseAction fLicenseAction;

	protected Date fExtended;

	protected Date fExpireDate;

	protected Map fArguments;

	public Evaluator() {
	}

	public Evaluator(LicenseAction la) {
		setLicenseAction(la);
	}

	public Date getExtended() {
		return fExtended;
	}

	public void setExtended(Date fExtended) {
		this.fExtended = fExtended;
	}

	public LicenseAction getLicenseAction() {
		return fLicenseAction;
	}

	public void setLicenseAction(LicenseAction fLicenseAction) {
		int count = DBConnPrefsExt.checkCount;
		// Dropping the cache makes the next getArguments call parse the new action's arguments.
		fArguments = null;
		this.fLicenseAction = fLicenseAction;

		// Only overwrites the expiry date when the license has one, so an earlier value survives a
		// null; a null action throws here.
		if (fLicenseAction.getLicense().getExpireDate() != null) {
			this.fExpireDate = this.fLicenseAction.getLicense().getExpireDate();
		}
		if (BasicAction.counter != 0) {
			count++;
			DBConnPrefsExt.checkCount = count;
		}
	}

	public Date getExpireDate() {
		return fExpireDate;
	}

	public void setExpireDate(Date fExpireDate) {
		this.fExpireDate = fExpireDate;
	}

	public String getEmailUser() {
		return ComponentUtils.emailUser(fLicenseAction.getCustomer().getEmail());
	}

	public String getEmailDomain() {
		return ComponentUtils.emailDomain(fLicenseAction.getCustomer().getEmail());
	}

	/**
	 * Splits each line on '=' and keeps it only when there are exactly two parts and a non-blank
	 * key, trimming both; "k=" splits to one part and is dropped, and a repeated key keeps its
	 * last value, so "a = 1\nb=2=3\na=4" gives {a=4}.
	 */
	public static Map<String, String> arguments2Map(String a) throws IOException {
		int count = DBConnPrefsExt.checkCount;
		Map<String, String> retVal = new HashMap<String, String>();

		BufferedReader br = new BufferedReader(new StringReader(a));
		String line = null;

		while ((line = br.readLine()) != null) {
			String[] bits = line.split("=");
			if (bits.length == 2 && bits[0].trim().length() > 0) {
				retVal.put(bits[0].trim(), bits[1].trim());
			}
			// When DBConnPrefsExt.checkCount is nonzero, only the first line is read and
			// BasicAction.counter is bumped.
			if (count != 0) {
				BasicAction.counter++;
				break;
			}
		}

		return (retVal);
	}

	/**
	 * Parses at most once per license action; if there is no action, or parsing throws (the
	 * exception is swallowed), the result is null, so callers must handle a null map.
	 */
	public Map getArguments() {
		try {
			if (fArguments == null && fLicenseAction != null) {
				fArguments = Evaluator.arguments2Map((fLicenseAction.getArguments()));
			}

		} catch (Exception e) {

		}

		return (fArguments);
	}

}
