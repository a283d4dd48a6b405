package com.jp.protection.pub;

import dev.gui.wizard.WizardPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The product a launcher configuration protects: its names, version and links (web site, purchase page...).
 */
public class ProductInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	protected String fProductId;
	protected String fProductName;
	protected String fProductCode;
	protected String fEdition;
	protected int fMajorVersion;
	protected int fMinorVersion;
	protected String fPreferencesNode;
	protected List<ProductInfoLink> fLinks = new ArrayList<ProductInfoLink>();

	public ProductInfo(String productId, String productName, String edition, int majorVersion, int minorVersion) {
		fProductId = productId;
		fProductName = productName;
		fEdition = edition;
		fMajorVersion = majorVersion;
		fMinorVersion = minorVersion;
	}

	public String getProductId() {
		return fProductId;
	}

	public String getProductName() {
		return fProductName;
	}

	/** @return the product code, the product id when none is set */
	public String getProductCode() {
		return fProductCode != null ? fProductCode : fProductId;
	}

	public void setProductCode(String productCode) {
		fProductCode = productCode;
	}

	public String getEdition() {
		return fEdition;
	}

	public int getMajorVersion() {
		return fMajorVersion;
	}

	public int getMinorVersion() {
		return fMinorVersion;
	}

	public String getTitle() {
		return fProductName + (fEdition != null ? " " + fEdition : "") + " " + fMajorVersion + "." + fMinorVersion;
	}

	/** @return the user preferences node of the product, its product code when none is set */
	public String getPreferencesNode() {
		return fPreferencesNode != null ? fPreferencesNode : getProductCode();
	}

	public void setPreferencesNode(String preferencesNode) {
		fPreferencesNode = preferencesNode;
	}

	/** Gives a wizard step this product information (its client property <code>ProductInfo.class</code>). */
	public void attachStep(WizardPanel step) {
		step.putClientProperty(ProductInfo.class, this);
	}

	public void detachStep(WizardPanel step) {
		step.putClientProperty(ProductInfo.class, null);
	}

	public void addLink(ProductInfoLink link) {
		fLinks.add(link);
	}

	public ProductInfoLink getLink(String name) {
		for (ProductInfoLink link : fLinks) {
			if (link.getName().equals(name)) {
				return link;
			}
		}
		return null;
	}

	/**
	 * A named link of the product.
	 */
	public static class ProductInfoLink implements Serializable {
		public static final long serialVersionUID = 1L;

		protected String fName, fTitle, fUrl, fTarget;

		public ProductInfoLink(String name, String title, String url, String target) {
			fName = name;
			fTitle = title;
			fUrl = url;
			fTarget = target;
		}

		public String getName() {
			return fName;
		}

		public String getTitle() {
			return fTitle;
		}

		public String getUrl() {
			return fUrl;
		}

		public String getTarget() {
			return fTarget;
		}
	}
}
