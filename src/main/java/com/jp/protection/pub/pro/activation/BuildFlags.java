package com.jp.protection.pub.pro.activation;

/**
 * The activation of a licence's features on this machine: which licence, for how many copies, and how many
 * activations it allows.
 */
public class BuildFlags {
	/* Flag read by the activation code; it stays false. */
	public static boolean controlFlag;

	protected BuildFlagsListener listener;
	protected String product, licenseNumber, customerId;
	protected int numberCopies = 1;
	protected int activationCount = getDefaultCount();
	protected boolean active;

	public void setListener(BuildFlagsListener listener) {
		this.listener = listener;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public void setNumberCopies(int numberCopies) {
		this.numberCopies = numberCopies;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public int getActivationCount() {
		return activationCount;
	}

	public void setActivationCount(int activationCount) {
		this.activationCount = activationCount;
	}

	public int getDefaultCount() {
		return 1;
	}

	public boolean isActive() {
		return active;
	}

	/** Activates the features and tells the listener with the activation count. */
	public void activate() {
		active = true;
		if (listener != null)
			listener.notifyBuildFlags(this, activationCount);
	}

	public void release() {
		active = false;
	}
}
