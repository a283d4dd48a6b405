package dev.beans.presentation.freemarker;

import dev.beans.presentation.BeanPresentation;
import dev.beans.presentation.PresentationRegistry;

import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * Shows a bean to a template through its {@link BeanPresentation}: <code>${license.licenseType}</code> gives
 * what the presenter registered for that property gives, other names give the bean's properties.
 */
public class BeanPresentationTemplateHashModel implements TemplateHashModel {
	protected final BeanPresentation fPresentation;

	protected Object fBean;

	public BeanPresentationTemplateHashModel(Class beanClass) {
		this(beanClass, null);
	}

	/**
	 * @param owner
	 *            the owner given to the presenters of the bean class
	 */
	public BeanPresentationTemplateHashModel(Class beanClass, Object owner) {
		fPresentation = PresentationRegistry.getInstance().getBeanPresentation(beanClass, null, owner);
	}

	public void setBean(Object bean) {
		fBean = bean;
	}

	/** Returns the wrapped value of the named property, or <code>null</code> if the bean has no such property. */
	public TemplateModel get(String key) throws TemplateModelException {
		Object value;
		try {
			value = fPresentation.getPropertyValue(fBean, key);
		} catch (IllegalArgumentException e) {
			return null;
		}
		return PresentationSimpleHash.WRAPPER.wrap(value);
	}

	public boolean isEmpty() {
		return fBean == null;
	}
}
