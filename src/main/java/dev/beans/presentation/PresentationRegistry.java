package dev.beans.presentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the {@link PropertyPresenter} classes registered for the properties of bean classes and hands out the
 * {@link BeanPresentation} of a bean class.
 */
public class PresentationRegistry {
	private static final PresentationRegistry sInstance = new PresentationRegistry();

	/** bean class -> (property name -> presenter class) */
	protected final Map fPresenters = new HashMap();

	public static PresentationRegistry getInstance() {
		return sInstance;
	}

	public synchronized void register(Class beanClass, String propertyName, Class presenterClass) {
		Map properties = (Map) fPresenters.get(beanClass);
		if (properties == null)
			fPresenters.put(beanClass, properties = new HashMap());
		properties.put(propertyName, presenterClass);
	}

	/**
	 * Returns the presenter class registered for the given property, or <code>null</code>.
	 */
	public synchronized Class getPresenterClass(Class beanClass, String propertyName) {
		Map properties = (Map) fPresenters.get(beanClass);
		return properties == null ? null : (Class) properties.get(propertyName);
	}

	/**
	 * Returns a presentation of the beans of the given class.
	 * 
	 * @param beanClass
	 *            the class the presenters are registered for
	 * @param fieldToBeanPresentationMapping
	 *            a <code>Map</code> of property names to presenter classes used before the registered ones, or
	 *            <code>null</code>
	 * @param owner
	 *            the owner given to the presenters, or <code>null</code>
	 */
	public BeanPresentation getBeanPresentation(Class beanClass, Object fieldToBeanPresentationMapping, Object owner) {
		return new BeanPresentation(beanClass, (Map) fieldToBeanPresentationMapping, owner);
	}
}
