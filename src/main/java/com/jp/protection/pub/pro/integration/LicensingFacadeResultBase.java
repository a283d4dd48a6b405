package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * The answer of a licensing facade: 1 done, 2 refused (with a message), and how the licence is delivered
 * (1 in the answer, 2 by mail).
 */
public class LicensingFacadeResultBase implements Serializable {
	public static final long serialVersionUID = 1L;

	protected int fResult;
	protected String fMessage;
	protected int fDeliveryType = 1;

	public LicensingFacadeResultBase(int result) {
		this(result, null);
	}

	public LicensingFacadeResultBase(int result, String message) {
		fResult = result;
		fMessage = message;
	}

	public int getResult() {
		return fResult;
	}

	public String getMessage() {
		return fMessage;
	}

	public int getDeliveryType() {
		return fDeliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		fDeliveryType = deliveryType;
	}
}
