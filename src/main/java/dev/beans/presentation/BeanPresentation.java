package dev.beans.presentation;

import dev.beans.BeanPropertyCopier;
import dev.lang.WrappedException;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads and writes the properties of the beans of one class as they are presented: through the presenter
 * registered for a property, else through the bean's getter and setter. A dotted name
 * (<code>customer.lastName</code>) is followed from bean to bean, the rest of it presented as the property's type
 * presents it.
 */
public class BeanPresentation {
	protected final Class fBeanClass;

	protected final Map fMapping;

	protected final Object fOwner;

	/** property name -> presenter, or <code>null</code> where the property is read plainly */
	protected final Map fPresenters = new HashMap();

	public BeanPresentation(Class beanClass, Map mapping, Object owner) {
		fBeanClass = beanClass;
		fMapping = mapping;
		fOwner = owner;
	}

	public Object getPropertyValue(Object bean, String propertyName) {
		PropertyPresenter presenter = getPresenter(propertyName);
		if (presenter != null)
			return presenter.getValue(bean);
		int dot = propertyName.indexOf('.');
		PropertyDescriptor pd = dot > 0 && bean != null
				? BeanPropertyCopier.getPropertyDescriptor(fBeanClass, propertyName.substring(0, dot)) : null;
		Object owned = pd != null ? BeanPropertyCopier.getProperty(bean, pd.getName()) : null;
		if (owned != null)
			return PresentationRegistry.getInstance().getBeanPresentation(pd.getPropertyType(), null, fOwner)
					.getPropertyValue(owned, propertyName.substring(dot + 1));
		for (StringTokenizer st = new StringTokenizer(propertyName, "."); bean != null && st.hasMoreTokens();)
			bean = BeanPropertyCopier.getProperty(bean, st.nextToken());
		return bean;
	}

	public void setPropertyValue(Object bean, String propertyName, Object value) {
		PropertyPresenter presenter = getPresenter(propertyName);
		if (presenter != null) {
			presenter.setValue(bean, value);
			return;
		}
		int dot = propertyName.lastIndexOf('.');
		if (dot > 0) {
			bean = getPropertyValue(bean, propertyName.substring(0, dot));
			propertyName = propertyName.substring(dot + 1);
		}
		BeanPropertyCopier.setProperty(bean, propertyName, value);
	}

	/**
	 * Returns the presenter of the given property, made on first use, or <code>null</code> if none is mapped
	 * or registered for it.
	 */
	protected synchronized PropertyPresenter getPresenter(String propertyName) {
		if (fPresenters.containsKey(propertyName))
			return (PropertyPresenter) fPresenters.get(propertyName);
		Class presenterClass = fMapping != null ? (Class) fMapping.get(propertyName) : null;
		if (presenterClass == null)
			presenterClass = PresentationRegistry.getInstance().getPresenterClass(fBeanClass, propertyName);
		PropertyPresenter presenter = null;
		if (presenterClass != null) {
			try {
				presenter = (PropertyPresenter) presenterClass.getDeclaredConstructor().newInstance();
				PropertyDescriptor pd = BeanPropertyCopier.getPropertyDescriptor(fBeanClass, propertyName);
				if (presenter instanceof OwnerPropertyPresenter)
					((OwnerPropertyPresenter) presenter).setBean(fOwner);
				presenter.setPropertyDescriptor(fOwner, pd != null ? pd : new PropertyDescriptor(propertyName, null, null));
			} catch (ReflectiveOperationException | IntrospectionException e) {
				throw new WrappedException(e);
			}
		}
		fPresenters.put(propertyName, presenter);
		return presenter;
	}
}
