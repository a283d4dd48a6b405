package com.jp.protection.priv.pro.mail;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.freemarker.BeanPresentationTemplateHashModel;
import dev.beans.presentation.freemarker.PresentationSimpleHash;
import dev.model.Customer;

import freemarker.core.ParseException;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

/**
 * Renders FreeMarker templates for products, licenses and customers.
 * 
 */
public class LicenseTemplateRenderer {

	/**
	 * Default (empty) constructor.
	 */
	public LicenseTemplateRenderer() {
		// do nothing
	}

	public static boolean trialMode = false;
	private static final String[] strings = new String[]{
		decode(toXorChars("o;Dm6a+E")),
		decode(toXorChars("`'T|7\u007f+")),
		decode(toXorChars("X&R9-i#Gu8x+\u0017z6y\"S97c:\u0017{<,<Rw=i<R}")),
		decode(toXorChars("|<X},o:")),
		decode(toXorChars("Y\u001dv")),
		decode(toXorChars("_#^m1")),
		decode(toXorChars("'\u007f\u0017,l9n\u0007(i<")),
		decode(toXorChars("O\u000f")),
		decode(toXorChars("_>Ep7k(^|5h")),
		decode(toXorChars("f!_ww\u007f#^m1L+Ox4|\"R7:c#")),
		decode(toXorChars("=|\u0004-l")),
		decode(toXorChars("=nzx0bndm+i+C")),
		decode(toXorChars("F!_w")),
		decode(toXorChars("_\u000fzI\u0015Ic")),
	};
	

	static {
		dev.beans.presentation.PresentationRegistry.getInstance().register(License.class, decode(toXorChars("`'T|7\u007f+c`)i\u0000Vt<")), LicenseTypeBinding.class);
		dev.beans.presentation.PresentationRegistry.getInstance().register(License.class, decode(toXorChars("y=Rk\u0015e-Rw*e PT6h+[W8a+")), UserLicensingModelBinding.class);
		dev.beans.presentation.PresentationRegistry.getInstance().register(License.class, decode(toXorChars("|<X},o:yx4i")), ProductNameBinding.class);
		dev.beans.presentation.PresentationRegistry.getInstance().register(License.class, decode(toXorChars("|<X},o:r}0x'Xw\u0017m#R")), ProductEditionNameBinding.class);
	}
	
	public static String renderTemplate(Map parameters, String template, Product product, Customer customer, LicenseBase license) {
		
		String ret = null;
		
		StringWriter s = new StringWriter();
		
        SimpleHash rooMap = (parameters != null) ?
					new PresentationSimpleHash(parameters) :
					new PresentationSimpleHash();

        if (product != null) {
            /*
             * Add product to ROO map.
             */
            BeanPresentationTemplateHashModel hashModel = 
                    new BeanPresentationTemplateHashModel(Product.class);
            hashModel.setBean(product);
            
            rooMap.put(strings[3], hashModel);
        }

        if (license != null) {
            /*
             * Add license to ROO map.
             */
            BeanPresentationTemplateHashModel hashModel =
                    new BeanPresentationTemplateHashModel(
                            License.class, product);
            hashModel.setBean(license);
            
            rooMap.put(strings[1], hashModel);
        }

        if (customer != null) {
            // add customer to ROO map
            BeanPresentationTemplateHashModel hashModel =
                    new BeanPresentationTemplateHashModel(Customer.class);
                    
            hashModel.setBean(customer);
            rooMap.put(strings[0], hashModel);
        }
				
		try {
			Template t = new Template("", new StringReader(template));
			
			t.process(rooMap, s);
			
			ret = s.toString();
			
		} catch (TemplateException e) {
			throw new RuntimeException(e.getMessage());
		} catch (ParseException e) {
			throw new RuntimeException(e.getMessage());
		} catch (Error e) {
			throw new RuntimeException(e.getMessage());
		} catch (Throwable t) {
			t.printStackTrace();			
			throw new RuntimeException(strings[2]);
		}
		
		return ret;
	}
	
	/**
	 * Render template data mockup template for license.
	 * @param parameters pre-defined mapping between key properties and theirs values. 
	 *        More precisly:  Map contains pairs key=value
	 *        where
	 *        		key - String value that will be used as key of the map,
	 *        		value - arbitrary object
	 * @param template string template to apply to parameters
	 * @param product Product to create the sample license for
	 * @param customer license Customer for template
	 * 
	 * @return rendered template
	 */
	public static String renderForLicense(Map parameters, 
			String template, Product product, Customer customer) {
		
		LicenseImpl license = LicenseFactory.createLicense(product, product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null, 3);
		license.setLicenseNumber(strings[13] + new Date());
		
		return renderTemplate(parameters, template, product, customer, license);
	}	
	
    public static String renderForSample(Map parameters, 
			String template, Product product) {
		
    	Customer customer = new Customer();
    	
    	customer.setFirstName(strings[12]);
		customer.setLastName(strings[5]);
		customer.setAddress(strings[11]);
		customer.setCity(strings[8]);
    	customer.setCountry(strings[4]);
		customer.setState(strings[7]);
		customer.setZip(strings[10]);
		customer.setPhone(strings[6]);
		customer.setEmail(strings[9]);
		
		return renderForLicense(parameters, template, product, customer);
	}	

	private static char[] toXorChars(String raw) {
		
		char[] chars = raw.toCharArray();
		
		if (chars.length >= 2)
			return chars;
		
		// an empty input never gets past this loop
		while (chars.length == 0) {
		}
		
		chars[0] ^= 89;
		
		return chars;
	}
	
	private static String decode(char[] chars) {
		
		for(char i = 0; i < chars.length; i++) {
			
			switch(i % 5) {
			case 0 :
				chars[i] ^= 12;
				break;
			case 1:
				chars[i] ^= 78;
				break;
			case 2:
				chars[i] ^= 55;
				break;
			case 3:
				chars[i] ^= 25;
				break;
			default :	
				chars[i] ^= 89;
			}
		}
		
		return new String(chars).intern();
	}


	public static class ProductNameBinding implements dev.beans.presentation.PropertyPresenter {

		protected Product product;
        
        public Object getValue(Object data) {
        
            return product.getName();
        }

        public void setValue(Object data, Object value) {
        }

        public void setPropertyDescriptor(Object data, PropertyDescriptor pds) {
        	this.product = (Product) data; 
        }
    }

	public static class ProductEditionNameBinding implements dev.beans.presentation.PropertyPresenter {
 
		protected Product product;
        public Object getValue(Object data) {
            String eName = null;
            License licenseBean = (License) data;
            
            if (licenseBean.getProductEdition() != null) {
                if (product.getProductEdition(licenseBean.getProductEdition()) != null) {
                    eName = product.getProductEdition(
                    		licenseBean.getProductEdition()).getName();
                }
            }
            return eName;
        }

        public void setValue(Object data, Object value) {
            // do nothing
        }

        public void setPropertyDescriptor(Object data, PropertyDescriptor pds) {
            this.product = (Product) data;
        }
    }

	public static class LicenseTypeBinding implements dev.beans.presentation.PropertyPresenter {

        public Object getValue(Object data) {
            License licenseBean = (License) data; 
            return LicenseImpl.getLicenseTypeStr(licenseBean.getLicenseType());
        }

        public void setValue(Object data, Object value) {}

        public void setPropertyDescriptor(Object data, PropertyDescriptor pds) {}
    }
	 
	public static class UserLicensingModelBinding implements dev.beans.presentation.PropertyPresenter {
        
        public Object getValue(Object data) {
            License licenseBean = (License) data;
            int userLicensingModel = licenseBean.getUserLicensingModel();
            return LicenseImpl.getUserLicensingModelStr(userLicensingModel);
        }

        public void setValue(Object data, Object value) {}

        public void setPropertyDescriptor(Object data, PropertyDescriptor pds) {}
    }
}
