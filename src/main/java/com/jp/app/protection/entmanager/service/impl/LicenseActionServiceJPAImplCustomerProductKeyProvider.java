/*
 * Builds the lookup key for a LicenseAction from its customer id, product id, edition code and
 * product major version, combined with the + operator. When the license has no edition, the
 * noEdition marker takes the edition code's place, so actions that share all four values map to
 * one key.
 */
package com.jp.app.protection.entmanager.service.impl;

import com.jp.app.protection.entmanager.entity.LicenseAction;

import dev.util.KeyProvider;

class LicenseActionServiceJPAImplCustomerProductKeyProvider implements KeyProvider {
	
	  final LicenseActionServiceJPAImpl outer;
	  static final long serialVersionUID = 2747336567335378031L;

	  
	  /**
	   * Set once at class load and used wherever the license's edition is null.
	   */
	  private static final String noEdition;

	  
	  static {
	    // the literal is stored XOR-masked and unmasked here
	    char[] cs = "I".toCharArray();
	    for (int i = 0; i < cs.length; i++) {
	      int k;
	      switch (i % 5) {
	      case 0: k = 100; break;
	      case 1: k = 37; break;
	      case 2: k = 100; break;
	      case 3: k = 60; break;
	      default: k = 24; break;
	      }
	      cs[i] = (char) (cs[i] ^ k);
	    }
	    noEdition = new String(cs).intern();
	  }

	  
	  public Object getKeyForObject(Object arg0) {
		  com.jp.app.protection.entmanager.entity.LicenseAction licenseAction = (com.jp.app.protection.entmanager.entity.LicenseAction) arg0;
		  // Throws NullPointerException if the customer, license or product is null; only a
		  // missing edition is handled.
		  Object result = licenseAction.getCustomer().getId()
				  + licenseAction.getLicense().getProduct().getId() 
			           + (licenseAction.getLicense().getEdition() == null?LicenseActionServiceJPAImplCustomerProductKeyProvider.noEdition:licenseAction.getLicense().getEdition().getCode()) 
			           + licenseAction.getLicense().getProductMajorVersion();
		  return result;
	  }

	  LicenseActionServiceJPAImplCustomerProductKeyProvider(LicenseActionServiceJPAImpl outer) {
	      this.outer = outer;
	  }
	}
