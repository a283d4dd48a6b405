package dev.beans.presentation;

import java.beans.PropertyDescriptor;

/**
 * Presents one property of a bean class: gives the value shown for a bean and takes an edited value back.
 * Implementations are registered with {@link PresentationRegistry#register(Class, String, Class)}; each
 * {@link BeanPresentation} makes its own instance with the no-argument constructor.
 */
public interface PropertyPresenter {

	/** Returns the value presented for the given bean. */
	Object getValue(Object bean);

	/** Writes an edited value back to the given bean. */
	void setValue(Object bean, Object value);

	/**
	 * Called once before the first value is read.
	 * 
	 * @param owner
	 *            the owner of the presentation (e.g. the panel showing the beans), may be <code>null</code>
	 * @param descriptor
	 *            the presented property
	 */
	void setPropertyDescriptor(Object owner, PropertyDescriptor descriptor);
}
