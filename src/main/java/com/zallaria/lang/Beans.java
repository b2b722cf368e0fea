package com.zallaria.lang;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Utility methods for beans and bean info classes.
 */
public abstract class Beans {
	
	/**
	 * Check if the specified object has specified property.
	 */
	public static boolean hasProperty(Object o, String property) {
		return getPropertyDescriptor(o.getClass(), property) != null;
	}


	/**
	 * Get property value for the specified property on the specified object.
	 * Return null if there is no getter method for the specified property.
	 */
	public static Object getProperty(Object o, String property) {
		// The object must not be null. The lookup uses its runtime class, so a getter declared
		// only on a subclass is still found.
		Method getter = getGetter(o.getClass(), property);
		if (getter == null) return null;
		try {
			return getter.invoke(o);
		} catch (IllegalAccessException e) {
			// Shouldn't get here
			throw new RuntimeException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Set property value for the specified property. If there is no public 
	 * method to set the property IllegalArgumentException is thrown.
	 * @return The values returned by the setter method.
	 */
	public static Object setProperty(Object o, String property, Object value) throws InvocationTargetException {
		// When the setter returns void, Method.invoke returns null, so the result is normally
		// null.
		Method setter = getSetter(o.getClass(), property);
		if (setter == null)
			throw new IllegalArgumentException("No write method for " + property);
		try {
			return setter.invoke(o, value);
		} catch (IllegalAccessException e) {
			// Shouldn't get here
			throw new RuntimeException("This should not happen");
		}
	}
	
	public static PropertyDescriptor getPropertyDescriptor(Class beanClass, String property) {
		BeanInfo beanInfo;
		try {
			beanInfo = Introspector.getBeanInfo(beanClass);
		} catch (IntrospectionException e) {
			throw new RuntimeException("IntrospectionException: " + e.getMessage());
		}
		PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
		// Names match exactly and case-sensitively against the names the Introspector derives,
		// e.g. getStringProperty gives "stringProperty". No match returns null.
		for (int i = 0; i < descriptors.length; i++) {
			if (property.equals(descriptors[i].getName())) {
				return descriptors[i];
			}
		}
		return null;
	}

	//--------------------------------------------------------------------------

	private static Method getGetter(Class beanClass, String property) {
		PropertyDescriptor pd = getPropertyDescriptor(beanClass, property);
		return pd==null ? null : getPublicMethod(pd.getReadMethod());
	}

	private static Method getSetter(Class beanClass, String property) {
		PropertyDescriptor pd = getPropertyDescriptor(beanClass, property);
		return pd==null ? null : getPublicMethod(pd.getWriteMethod());
	}
	
	/**
	 * In some cases the member or method returned by the 
	 * Introspector.getBeanInfo method is declared in a class which is not 
	 * publicly accessible, which will result in an IllegalAccessException.
	 * In these situations an accessible superclass or interface may still have
	 * the same access if it is declared publicly. 
	 */
	private static Method getPublicMethod(Method m) {
		// Read-only or write-only properties have no method for the other access
		if (m == null) return null;
		// Non-public accessors are rejected without searching further.
		if (! Modifier.isPublic(m.getModifiers())) return null;
		Class declaringClass = m.getDeclaringClass();
		if (Modifier.isPublic(declaringClass.getModifiers())) return m;
		Class[] parameterTypes = m.getParameterTypes();
		// Only interfaces are searched, not public superclasses. The first public interface
		// declaring the same name and parameter types wins, in the breadth-first order of
		// allInterfaces.
		Iterator iter = Classes.allInterfaces(declaringClass);
		while (iter.hasNext()) {
			Class iface = (Class) iter.next();
			if (!Modifier.isPublic(iface.getModifiers())) continue;
			try {
				// getDeclaredMethod sees only methods declared in that interface itself.
				// NoSuchMethodException moves on to the next one.
				return iface.getDeclaredMethod(m.getName(), parameterTypes);
			} catch (NoSuchMethodException e) {
			}
		}
		// A null here makes getProperty return null and setProperty throw
		// IllegalArgumentException.
		return null;
	}

}
