package dev.beans;

import dev.lang.WrappedException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Copies the properties of the given names from one bean to another through their getters and setters.
 * The two beans may be of different classes.
 */
public class BeanPropertyCopier {

	public static void copyProperties(Object src, Object dst, String[] names) {
		for (int i = 0; i < names.length; i++)
			setProperty(dst, names[i], getProperty(src, names[i]));
	}

	/**
	 * Returns the descriptor of the named property of the given class.
	 * 
	 * @return the descriptor or <code>null</code> if the class has no such property
	 */
	public static PropertyDescriptor getPropertyDescriptor(Class beanClass, String name) {
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++)
				if (pds[i].getName().equals(name))
					return pds[i];
			return null;
		} catch (IntrospectionException e) {
			throw new WrappedException(e);
		}
	}

	/**
	 * Reads the named property of the bean.
	 * 
	 * @throws IllegalArgumentException if the bean has no readable property of that name
	 */
	public static Object getProperty(Object bean, String name) {
		PropertyDescriptor pd = getPropertyDescriptor(bean.getClass(), name);
		return invoke(bean, name, pd == null ? null : pd.getReadMethod(), new Object[0]);
	}

	/**
	 * Writes the named property of the bean.
	 * 
	 * @throws IllegalArgumentException if the bean has no writable property of that name
	 */
	public static void setProperty(Object bean, String name, Object value) {
		PropertyDescriptor pd = getPropertyDescriptor(bean.getClass(), name);
		invoke(bean, name, pd == null ? null : pd.getWriteMethod(), new Object[] { value });
	}

	private static Object invoke(Object bean, String name, Method method, Object[] args) {
		if (method == null)
			throw new IllegalArgumentException(bean.getClass().getName() + "." + name);
		try {
			return method.invoke(bean, args);
		} catch (ReflectiveOperationException e) {
			throw new WrappedException(e);
		}
	}
}
