package com.jp.protection.priv.pro.mail;

import java.util.HashMap;
import java.util.Map;

/**
 * A licence request taken by a licensing facade: the product asked for, the key of the licence it updates
 * (or null), the values the client sent (its locale, the values for the mail templates) and how the
 * licence is to be delivered.
 */
public class LicenseRequest {
	protected String fID;
	protected byte[] fKey;
	protected Map fValues;
	protected int fDeliveryCode;

	public LicenseRequest(String id, byte[] key, Map userDefined, int deliveryCode) {
		fID = id;
		fKey = key;
		fValues = userDefined != null ? userDefined : new HashMap();
		fDeliveryCode = deliveryCode;
	}

	public String getID() {
		return fID;
	}

	public byte[] getKey() {
		return fKey;
	}

	public Map getValues() {
		return fValues;
	}

	public int getDeliveryCode() {
		return fDeliveryCode;
	}
}
