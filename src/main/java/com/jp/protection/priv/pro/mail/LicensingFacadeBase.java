package com.jp.protection.priv.pro.mail;

import com.jp.protection.core.LogFacade;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.gui.actions.BasicAction;
import dev.model.Customer;
import dev.util.StringUtil;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Base class for licensing facades.
 *
 */
public abstract class LicensingFacadeBase implements LicenseManager {

	static ResourceBundle bundle;
	static String bundleName;
	static {
		bundle = ResourceBundle.getBundle(decodeLiteral(toXorChars("\u000czx\u001c\u0018\u001f;e@\u001d\u001bpvF\u001b\u0000{;B\u0000\u0006c;B\u0000\u0000;xS\u001b\u0003;Y[\u0011\n{f[\u001c\u0008StQ\u0013\u000bpWS\u0001\n")));
		bundleName = decodeLiteral(toXorChars("\u000czx\u001c\u0018\u001f;e@\u001d\u001bpvF\u001b\u0000{;B\u0000\u0006c;B\u0000\u0000;xS\u001b\u0003;Y[\u0011\n{f[\u001c\u0008StQ\u0013\u000bpWS\u0001\n"));
	}
	public static final String	expiredKey			= decodeLiteral(toXorChars("\u0003|vW\u001c\u001cpPJ\u0002\u0006gpV")); //$NON-NLS-1$
	public static final String	standardKey			= decodeLiteral(toXorChars("\u000c`fF\u001d\u0002pg`\u0017\u0009`fW\u0016")); //$NON-NLS-1$
	public static final String licenseTypeThreeKey = decodeLiteral(toXorChars("\nct^\u0007\u000ea|]\u001c=psG\u0001\nq")); //$NON-NLS-1$

	public static final String	invalidKey			= decodeLiteral(toXorChars("\u000c`fF\u001d\u0002pg{\u001c\u0019ty[\u0016")); //$NON-NLS-1$
	public static final String	deniedKey			= decodeLiteral(toXorChars("\u001dp{W\u0005\u000eyQW\u001c\u0006pq")); //$NON-NLS-1$
	private static final String[] strings = new String[]{
		decodeLiteral(toXorChars("!z5Z\u0013\u0001qyW\u0000Osz@R\u000bpy[\u0004\ngl\u0012\u0006\u0016ep\u0012")),
		decodeLiteral(toXorChars("\r`|^\u0016#|vW\u001c\u001cpGW\u0001\u001aya")),
		decodeLiteral(toXorChars("\u0003zvS\u001e\n")),
		decodeLiteral(toXorChars("\r`|^\u0016#|vW\u001c\u001cpGW\u0001\u001ayae\u001b\u001b}S^\u0013\u0008")),
		decodeLiteral(toXorChars("\r`|^\u0016#|vW\u001c\u001cpGW\u0001\u001ayae\u001b\u001b}XW\u0001\u001ctrW")),
		decodeLiteral(toXorChars("\u000cgpS\u0006\nY|Q\u0017\u0001fp")),
	};
	
	protected AppContext context;
	
	protected static String getMessage(String key, LicenseRequest request) {
		String locale = (String) request.getValues().get(strings[2]);
		
		return lookupMessage(bundleName, key, locale);
	}
	
	protected static String lookupMessage(String bundleName, String key, String locale) {
		
		return StringUtil.isBlank(locale) ? 
				ResourceBundle.getBundle(bundleName).getString(key):
				ResourceBundle.getBundle(bundleName, parseLocale(locale)).getString(key);
	}
	
	protected static Locale parseLocale(String s) {
		
		String[] localeParts = s.split("_");
		
		// With the flag set, shorter forms fall through to the longer ones.
		boolean one = LicenseTemplateRenderer.trialMode;
		switch (localeParts.length) {
		case 1 :
			if (!one)
				return new Locale(localeParts[0]);
		case 2 :
			if (!one)
				return new Locale(localeParts[0], localeParts[1]);
		default :
			return new Locale(localeParts[0], localeParts[1], localeParts[2]);
		}
	}
	
	public AppContext getContext() {
		return this.context;
	}
	
	public void setContext(AppContext context) {
		this.context = context;
	}
	
	/**
	 * Creates a request when the context accepts the given license, id and message;
	 * returns null otherwise.
	 */
	public LicenseRequest createLicense(
			LicenseBase updateForLicense, String id,
			String message,
			Map userDefined, int deliveryCode) {
		getMonitor().traceEnter(getClass().getName(), strings[5]);
		
		LicenseRequest request = null;		
		
		AppContext context = getContext();
		
		if (context.isValid(updateForLicense, id, message)) {
			request = new LicenseRequest(
					id, 
					context.getLicenseKey(updateForLicense),
					userDefined,
					deliveryCode);
			
		} 

		getMonitor().traceExit(getClass().getName(), strings[5]);		
		
		return request;
	}
	
	protected LogFacade getMonitor() {
		return AppContext.getLogFacade();
	}

	public boolean validateLicense(LicenseRequest request, LicenseBase existingLicense) {
		AppContext context = getContext();
		
		
		return context.validate(request, existingLicense);
	}
	
	public boolean activateLicense(LicenseRequest request, LicenseBase existingLicense) {
		AppContext context = getContext();
		
		return context.canActivate();
		
	}
	
	public boolean revokeLicense(LicenseRequest request, LicenseBase existingLicense) {
		AppContext context = getContext();
		
		return context.canRevoke();
	}
	
	
	/**
	 * Builds the result with the handler registered for the delivery type.
	 */
	public LicensingFacadeResult buildFacadeResult(LicenseRequest request, int deliveryType, License licenseImpl, Customer customer) {
		
		LicensingFacadeResult ret = null;
		
		beforeActivate();
		
		try {
			boolean success = false;
			
			try {
				
				// Find handler for the delivery type
				LicenseMailHandler  handler = context.findHandler(deliveryType);
				if (handler == null) {
					throw new IllegalStateException(strings[0]  + deliveryType); //$NON-NLS-1$
				}
				
				ret = handler.createLicenseResult(request, licenseImpl, customer);
				
				success = ret.getResult() == 1;
				
				return ret;
				
			} finally {
				onActivated(request, deliveryType, licenseImpl, customer, ret, success);
				onComplete(request);
			}
			
		} finally {
			afterActivate();
		}
		
	}
	
	/**
	 * Called after the facade result is built, also when building failed.
	 */
	public abstract void onActivated(LicenseRequest request, int deliveryType, 
			License license, Customer customer, LicensingFacadeResult facadeResult, boolean success);
	
	/**
	 * Called after facade result is created.
	 */
	public abstract void onPurchased(LicenseRequest request, 
			LicenseImpl license, Customer customer, boolean success, LicensingFacadeResultBase facadeResult);
	
	/**
	 * Called after facade result for a message is created.
	 */
	public abstract void onPurchasedWithMessage(LicenseRequest request, 
			LicenseImpl license, Customer customer, String errorMessage, boolean success, LicensingFacadeResultBase facadeResult);
	
	/**
	 * Checks the license customer; returns true on error and may fill errorMessage.
	 */
	public abstract boolean checkCustomer(LicenseRequest request, 
			LicenseImpl license, Customer customer, StringBuffer errorMessage);
	
	/**
	 * Checks the license customer with a message; returns true on error and may fill errorMessage.
	 */
	public abstract boolean checkCustomerWithMessage(LicenseRequest request, 
			LicenseImpl license, Customer customer, String message, StringBuffer errorMessage);
	
	public LicensingFacadeResultBase buildLicenseResultWithMessage(LicenseRequest request,
			LicenseImpl license, Customer customer, String message) {

		getMonitor().traceEnter(getClass().getName(), strings[4]);
		
		LicensingFacadeResultBase ret = null;
		beforeActivate();
		
		try {
			
			StringBuffer errorMessage = new StringBuffer();
			if (checkCustomerWithMessage(request, license, customer, message, errorMessage)) {
				ret = new LicensingFacadeResultBase(2,
						errorMessage.length() > 0 ? errorMessage.toString() : getMessage(invalidKey, request)); //$NON-NLS-1$
			} else {
				ret = new LicensingFacadeResultBase(1);
			}
			
			if (ret.getResult() == 1) {
				ret.setDeliveryType(getDeliveryType(request, license, customer));
			}
			
			onPurchasedWithMessage(request, license, customer, message, ret.getResult() == 1, ret);
			onComplete(request);
			
		} finally {
			afterActivate();
		}

		getMonitor().traceExit(getClass().getName(), strings[4]);
		
		return ret;
	}

	/**
	 * Checks the Customer object of the license and builds the result.
	 */
	public LicensingFacadeResultBase buildLicenseResult(LicenseRequest request,
			LicenseImpl license, Customer customer) {

		getMonitor().traceEnter(getClass().getName(), strings[1]);
		
		LicensingFacadeResultBase ret = null;
		beforeActivate();
		
		try {
			
			StringBuffer errorMessage = new StringBuffer();
			if (checkCustomer(request, license, customer, errorMessage)) {
				ret = new LicensingFacadeResultBase(2,
						errorMessage.length() > 0 ? errorMessage.toString() : 
							(license.getLicenseType() == 3) ? 
									getMessage(licenseTypeThreeKey, request) :
									getMessage(standardKey, request)); //$NON-NLS-1$
			} else {
				ret = new LicensingFacadeResultBase(1);
			}
			
			if (ret.getResult() == 1) {
				ret.setDeliveryType(getDeliveryType(request, license, customer));
			}
			
			onPurchased(request, license, customer, ret.getResult() == 1, ret);
			onComplete(request);
			
		} finally {
			afterActivate();
		}

		getMonitor().traceExit(getClass().getName(), strings[1]);
		
		return ret;
	}

	/**
	 * Return delivery type
	 */
	public int getDeliveryType(LicenseRequest request, LicenseImpl license, Customer customer) {
		return getContext().queryDeliveryType();
	}
	
	public abstract boolean checkValidity(LicenseRequest request,
			LicenseImpl license, StringBuffer errorMessage);

	public LicensingFacadeResultBase buildLicenseResultWithFlag(LicenseRequest request,
			LicenseImpl license, String message, boolean flag) {
		getMonitor().traceEnter(getClass().getName(), strings[3]);
		
		LicensingFacadeResultBase ret = null;
		
		beforeActivate();
		
		try {
			
			StringBuffer errorMessage = new StringBuffer();
			boolean rejected = false;
			
			if (checkValidity(request, license, errorMessage)) {
				
				ret = new LicensingFacadeResultBase(2,
						errorMessage.length() > 0 ? errorMessage.toString() : getMessage(deniedKey, request)); //$NON-NLS-1$
				
				rejected = true;
			} 
			
			if (!rejected) {
				
				if (!flag) {
					ret = new LicensingFacadeResultBase(2,
							getMessage(expiredKey, request)); //$NON-NLS-1$
				}
				
				if (flag) {
					ret = new LicensingFacadeResultBase(1);
				}
				
				if (ret.getResult() == 1) {
					ret.setDeliveryType(getContext().queryDeliveryType());
				}
			}
			
			onRenewed(request, license, message, flag, ret);
			onComplete(request);
		} finally {
			afterActivate();
		}
		
		getMonitor().traceExit(getClass().getName(), strings[3]);
		
		return ret;
	
	}
	
	public void beforeActivate() {
	}
	
	public void afterActivate() {
	}
	
	/**
	 * Called after complete processing. 
	 */
	public void onComplete(LicenseRequest request) {				
	
		cleanup();
	}
	
	/**
	 * Free resources after all jobs had done. 
	 */
	public void cleanup() {
		
	}
	
	public abstract void onRenewed(LicenseRequest request, 
			LicenseImpl licenseImpl, String message, boolean flag,
			LicensingFacadeResultBase ret);
	

	
	private static char[] toXorChars(String raw) {
		
		char[] chars = raw.toCharArray();
		
		if (chars.length >= 2)
			return chars;
		
		// an empty input never gets past this loop
		while (chars.length == 0) {
		}
		
		chars[0] ^= 114;
		
		return chars;
	}
	
	private static String decodeLiteral(char[] chars) {
		
		for(char i = 0; i < chars.length; i++) {
			
			switch(i % 5) {
			case 0 :
				chars[i] ^= 111;
				break;
			case 1:
				chars[i] ^= 21;
				break;
			case 2:
				chars[i] ^= 21;
				break;
			case 3:
				chars[i] ^= 50;
				break;
			default :	
				chars[i] ^= 114;
			}
		}
		
		return new String(chars).intern();
	}
}
