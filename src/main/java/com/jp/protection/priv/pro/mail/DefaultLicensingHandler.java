/*
 * Builds a successful licensing result carrying the key that the shared AppContext derives from
 * the license, between enter and exit trace calls. setContext must run before createLicenseResult,
 * because the context field starts null.
 */
package com.jp.protection.priv.pro.mail;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.model.Customer;

/**
 * Default implementation.
 *
 */
public class DefaultLicensingHandler implements LicenseMailHandler {

	/**
	 * Label passed to both trace calls, set once by the static initializer.
	 */
	private static final String	lookupKey;

	static {
		char[] chars = "y-|C)\u007f\u0013pA8t,|p8i*uV".toCharArray();
		int i = 0;
		// decodes the literal in place with a five-key cycle
		do {
			switch (i % 5) {
			case 0 :
				chars[i] ^= 26;
				break;
			case 1 :
				chars[i] ^= 95;
				break;
			case 2 :
				chars[i] ^= 25;
				break;
			case 3 :
				chars[i] ^= 34;
				break;
			default :
				chars[i] ^= 93;
			}
			i++;
		} while (i < chars.length);
		lookupKey = new String(chars).intern();
	}
	
	protected AppContext context;
	
	public LicensingFacadeResult createLicenseResult(
			LicenseRequest request, License license, Customer customer) {
		
		AppContext.getLogFacade().traceEnter(getClass().getName(), lookupKey);
		
		// Result code 1 is what LicensingFacadeBase.buildFacadeResult counts as success.
		LicensingFacadeResult ret = new LicensingFacadeResult(
				1, 
				context.getLicenseKey(license), 
				null);

		// Delivery type is fixed at 1, whatever the request or customer.
		ret.setDeliveryType(1); 
		
		AppContext.getLogFacade().traceExit(getClass().getName(), lookupKey);

		return ret;
	}

	public void setContext(AppContext context) {
		this.context = context;
	}
}
