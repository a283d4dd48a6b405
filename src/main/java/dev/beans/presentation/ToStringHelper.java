package dev.beans.presentation;

import dev.beans.BeanPropertyCopier;
import dev.lang.WrappedException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Formats a bean for <code>toString()</code> as <code>Name[property=value, ...]</code>, with the properties of
 * the given class or interface: all readable ones, or those named by {@link #configure(String)}.
 */
public class ToStringHelper {
	protected final Class fBeanClass;

	protected String[] fPropertyNames;

	public ToStringHelper(Class beanClass) {
		fBeanClass = beanClass;
		configure(null);
	}

	/**
	 * Sets the properties to show.
	 * 
	 * @param propertyNames
	 *            property names separated by commas; <code>null</code> or empty shows all readable properties
	 */
	public void configure(String propertyNames) {
		if (propertyNames != null && propertyNames.trim().length() > 0) {
			fPropertyNames = propertyNames.trim().split("\\s*,\\s*");
			return;
		}
		List names = new ArrayList();
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(fBeanClass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++)
				if (pds[i].getReadMethod() != null && !"class".equals(pds[i].getName()))
					names.add(pds[i].getName());
		} catch (IntrospectionException e) {
			throw new WrappedException(e);
		}
		fPropertyNames = (String[]) names.toArray(new String[names.size()]);
	}

	public String format(Object bean) {
		StringBuilder sb = new StringBuilder(fBeanClass.getSimpleName()).append('[');
		for (int i = 0; i < fPropertyNames.length; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(fPropertyNames[i]).append('=').append(BeanPropertyCopier.getProperty(bean, fPropertyNames[i]));
		}
		return sb.append(']').toString();
	}
}
